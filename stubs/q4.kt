// Stand-in for the transport event, its encoding, transformer and schedule callback.
package q4

class a_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: ProductData?)

class ProductData(@JvmField val a: Any?)

interface c

fun interface e_2 {
    fun apply_2(v: Any?): Any?
}

fun interface g_2 {
    fun a(e: Exception?)
}
