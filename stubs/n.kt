// Stand-in for the option unpacker and the image-available listener.
package n

fun interface o_2 {
    fun a(config: i0.h1_2, builder: f1.c)
}

class v_2(@JvmField val kind: Int, @JvmField val pipeline: Any?)
