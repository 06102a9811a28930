// Stand-in for the camera pipeline's surfaces, readers and input infos, and the transport's delivery job.
package c0

import android.graphics.Rect
import android.media.ImageReader
import android.util.Size
import android.view.Surface
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** A surface available at once; [a] closes it and completes the termination future [e]. */
class h2_2(@JvmField val surface: Surface?, @JvmField val size: Size, @JvmField val format: Int) {
    @JvmField val e = CompletableFuture<Any?>()
    fun a() { e.complete(null) }
}

/** Holds a reader until [close]. */
class b2_2(@JvmField val reader: i0.l1_2) {
    fun close() = reader.close()
}

/** An image reader with its own capture callback [b]. */
class q1_2(w: Int, h: Int, format: Int, max: Int) : i0.l1_2 {
    @JvmField val reader: ImageReader = ImageReader.newInstance(w, h, format, max)
    @JvmField val b = object : i0.p_2 {}
    @JvmField var listener: Pair<n.v_2, Executor>? = null
    override val surface: Surface? get() = reader.surface
    override fun c(l: n.v_2, e: Executor) { listener = l to e }
    override fun close() { reader.surface.release(); reader.close() }
}

class p1_2(@JvmField val kind: Int, @JvmField val pipeline: Any?) : i0.p_2

interface g0_2

class j_2(val size: Size, val crop: Rect, val camera: i0.e0_2?, val rotation: Int, val mirroring: Boolean)

/** Hands [event] to the scheduler for [context] and reports to the callback. */
class c1_2(private val scheduler: t4.Scheduler, private val context: Any?, kind: Int, private val callback: q4.g_2?, private val event: Any?) : Runnable {
    override fun run() {
        synchronized(scheduler.handed) { scheduler.handed.add(context to event) }
        callback?.a(null)
    }
}
