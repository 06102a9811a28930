// Stand-in for the capture-callback combiner and the deferred-reader factory.
package x5

object f_2 {
    class Combined(@JvmField val a: i0.p_2, @JvmField val b: i0.p_2) : i0.p_2
    @JvmStatic fun h(a: i0.p_2, b: i0.p_2): i0.p_2 = Combined(a, b)
    @JvmStatic fun i(w: Int, h: Int, format: Int, max: Int): i0.l1_2 = c0.q1_2(w, h, format, max)
}
