// Stand-in for the camera metadata provider, stream config, capture session and batching source.
package w

fun interface CameraMetadata {
    fun d(cameraId: String): IntArray
}

class c1_2(@JvmField val a: CameraMetadata)

interface f1_2

interface y2_2 : oa.l_2

class o0_2(
    val streamConfig: f1_2, val graphConfig: y.l_2, val mode: Any?, val streams: Map<*, *>, val outputs: Map<*, *>,
    val listener: z.f0_2?, val threads: v.n1_2, val supported: Set<Int>
)
