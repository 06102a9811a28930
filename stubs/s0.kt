// Stand-in for the camera pipeline's edges and the surface-output builder.
package s0

import android.util.Size
import java.util.concurrent.CompletableFuture
import java.util.function.Function

class f_2 {
    @JvmField var b: Any? = null
}

/** A surface edge: [g].a the resolution, [c] whether the camera is passed on, [l] the deferred surface. */
class m_2(@JvmField val g: StreamSpec, @JvmField val c: Boolean, @JvmField val l: SurfaceProvider) {
    @JvmField var j = false
    @JvmField var closed = false
    fun b() = check(!closed) { "Edge is already closed." }
}

class StreamSpec(@JvmField val a: Size)

fun interface SurfaceProvider {
    fun c(): CompletableFuture<Any?>
}

/** Builds the surface output from the surface the provider yields. */
class k_2(val edge: m_2, val provider: SurfaceProvider, val format: Int, val primary: c0.j_2, val secondary: c0.j_2) : Function<Any?, Any?> {
    var surface: Any? = null
    override fun apply(v: Any?) = also { surface = v }
}
