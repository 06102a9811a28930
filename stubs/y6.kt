// Stand-in for the kind-2 source type.
package y6

interface y0_2
