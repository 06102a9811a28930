// Stand-in for the camera use-case config, its option keys, reader and output types.
package i0

import android.view.Surface
import java.util.concurrent.Executor

class h1_2(@JvmField val options: Map<Any?, Any?>, val inputFormat: Int) {
    fun c(o: Any?, d: Any?) = if (options.containsKey(o)) options[o] else d
    companion object {
        @JvmField val R = "R"
        @JvmField val T = "T"
    }
}

object i1_2 {
    @JvmField val f = "f"
    @JvmField val g = "g"
}

object y2_2 {
    @JvmField val v = "v"
}

interface l1_2 : AutoCloseable {
    val surface: Surface?
    fun c(l: n.v_2, e: Executor)
}

interface p_2
interface a1_2
interface e0_2

class l_2(val surface: a1_2, val shared: List<Any?>, val mirrorMode: Int, val groupId: Int, val range: c0.g0_2)
