// Stand-in for messaging: the installation-id token steps, metadata and the migration callback.
package j8

import android.os.Bundle
import com.google.android.gms.internal.measurement.ra_2
import java.util.concurrent.ExecutorService

/** Kind 1 sends the token request with the installation id; kind 0 reads the token and ends the executor. */
class p_2(private val handler: app.update.AppUpdateHandler, private val service: ExecutorService, private val kind: Int) : q6.Continuation {
    override fun a(t: q6.o_2): Any? {
        if (kind == 0) return f7.j_2(11, null).a(t).also { service.shutdown() }
        val rpc = handler.fourth as ra_2
        return rpc.k(r_2.f(rpc.a as z6.f_2), Bundle().apply { putString("installation", t.result() as String) }, true)
    }
}

/** [g] is the installed services version. */
class r_2(private val version: Int) {
    fun g() = version
    companion object {
        @JvmStatic fun f(app: z6.f_2) = app.b
    }
}

interface x_2 {
    fun a(result: Any?)
    fun d(error: Exception)
}
