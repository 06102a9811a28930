package app.update

/** Formats one byte as two lowercase hex digits. */
class HexByteFormat(@JvmField val kind: Int) : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = "%02x".format(b)
}
