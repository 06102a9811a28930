// Stand-in for the dual-surface processor and its output-config key.
package t0

import android.graphics.Rect

fun interface d_2 {
    fun a(edge: s0.m_2, output: Any?)
}

class SideConfig(@JvmField val c: Int, @JvmField val d: Rect, @JvmField val f: Int, @JvmField val g: Boolean)

class a_2(@JvmField val a: SideConfig, @JvmField val b: SideConfig)
