package b8

/** Formats one byte as two lowercase hex digits. */
class k_2(@JvmField val kind: Int) : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = "%02x".format(b)
}
