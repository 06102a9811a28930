// Stand-in for the capture and processing nodes' inputs, stages and edge consumers.
package h0

import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import java.util.concurrent.Executor

class a_2(
    @JvmField val size: Size, @JvmField val inputFormat: Int, @JvmField val h: List<Int>,
    @JvmField val virtual: Boolean, @JvmField val request: s0.f_2, @JvmField val error: s0.f_2
) {
    @JvmField var a: i0.p_2? = null
    @JvmField var b: i0.p_2? = null
    @JvmField var c: c0.h2_2? = null
    @JvmField var d: c0.h2_2? = null
    @JvmField val e: c0.h2_2? = null
}

class c(@JvmField val request: s0.f_2, @JvmField val error: s0.f_2, @JvmField val inputFormat: Int, @JvmField val formats: List<Int>)

class h_2(@JvmField val stage: Int)

class j_2(@JvmField val pipeline: Any?, @JvmField val kind: Int)

class m_2(@JvmField val node: o_2, @JvmField val kind: Int)

/** Closes the reader once its surface has terminated. */
class k_2(private val reader: c0.b2_2?, private val kind: Int) : Runnable {
    override fun run() { reader?.close() }
}

class o_2(@JvmField val executor: Executor, @JvmField val characteristics: CameraCharacteristics?) {
    @JvmField var d: c? = null
    @JvmField var e: h_2? = null
    @JvmField var g: h_2? = null
    @JvmField var h: h_2? = null
    @JvmField var i: h_2? = null
    @JvmField var j: h_2? = null
    @JvmField var k: h_2? = null
    @JvmField var l: h_2? = null
    @JvmField var f: a2.e_2? = null
    @JvmField val m: Any? = null
    @JvmField val n = false
}
