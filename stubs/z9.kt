// Stand-in for a provider.
package z9

fun interface a_2 {
    fun get(): Any?
}
