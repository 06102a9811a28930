// Stand-in for a provider interface.
package v4

interface b_2 {
    fun get(): Any?
}
