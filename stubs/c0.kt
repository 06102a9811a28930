// Stand-in for the camera pipeline's surfaces, readers and input infos, and the transport's delivery job.
package c0

import android.graphics.Rect
import android.media.ImageReader
import android.util.Size
import android.view.Surface
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** A surface available at once; [a] closes it and completes the termination future [e]. */
class h2_2(@JvmField val s: Surface?, @JvmField val size: Size, @JvmField val format: Int) {
    @JvmField val e = CompletableFuture<Any?>()
    fun a() { e.complete(null) }
}

/** Holds a reader until [close]. */
class b2_2(@JvmField val r: i0.l1_2) {
    fun close() = r.close()
}

/** An image reader with its own capture callback [b]. */
class q1_2(w: Int, h: Int, format: Int, max: Int) : i0.l1_2 {
    @JvmField val r: ImageReader = ImageReader.newInstance(w, h, format, max)
    @JvmField val b = object : i0.p_2 {}
    @JvmField var l: Pair<n.v_2, Executor>? = null
    override val surface: Surface? get() = r.surface
    override fun c(l: n.v_2, e: Executor) { this.l = l to e }
    override fun close() { r.surface.release(); r.close() }
}

class p1_2(@JvmField val kind: Int, @JvmField val p: Any?) : i0.p_2

interface g0_2

class j_2(val size: Size, val crop: Rect, val camera: i0.e0_2?, val rotation: Int, val mirroring: Boolean)

/** Hands [ev] to the scheduler for [ctx] and reports to the callback. */
class c1_2(private val s: t4.Scheduler, private val ctx: Any?, kind: Int, private val cb: q4.g_2?, private val ev: Any?) : Runnable {
    override fun run() {
        synchronized(s.handed) { s.handed.add(ctx to ev) }
        cb?.a(null)
    }
}
