// Stand-in for the context handed to the kind-8 component.
package ea

interface g_2
