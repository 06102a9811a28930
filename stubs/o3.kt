// Stand-in for the surface-output callback: hands the output to the kind-11 processor.
package o3

import java.util.function.BiConsumer

class e_2(private val handler: app.update.AppUpdateHandler, private val edge: s0.m_2, kind: Int, flag: Boolean) : BiConsumer<Any?, Throwable?> {
    override fun accept(v: Any?, t: Throwable?) {
        if (t == null) (handler.primary as t0.d_2).a(edge, v)
    }
}
