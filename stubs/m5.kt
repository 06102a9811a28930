// Stand-in for the Play-services API option and client-settings defaults.
package m5

object b_2 {
    @JvmField val I = Any()
}

object g_2 {
    @JvmField val c = Any()
}
