// Stand-in for the null-check thrower.
package o7

object a_2 {
    @JvmStatic fun i(m: String): Nothing = throw NullPointerException(m)
}
