// Stand-in for the use-case option keys: target name and executor.
package o0

object i_2 {
    @JvmField val K = "K"
}

object f_2 {
    @JvmField val J = "J"
}
