// Stand-in for the message and throw helpers.
package a0

object p_2 {
    @JvmStatic fun i(name: String, prefix: String) = prefix + name
    @JvmStatic fun p(m: String): Nothing = throw IllegalArgumentException(m)
    @JvmStatic fun s(m: String): Nothing = error(m)
}
