// Stand-in for the component holder and providers.
package p8

interface b_2 {
    fun get(): Any?
}

class c(@JvmField val b: Any?)

fun interface d_2 {
    fun get(): Any?
}
