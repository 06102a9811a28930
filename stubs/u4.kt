// Stand-in for the backend registry.
package u4

interface d_2
