// Stand-in for the camera config, threads and the supported-features reader.
package v

class j_2(@JvmField val i: Any?, @JvmField val a_3: String)

interface n1_2

object q_2 {
    /** Supported features: the capabilities listed in the metadata. */
    @JvmStatic fun c(metadata: IntArray) = metadata.toSet()
}
