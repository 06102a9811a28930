// Stand-in for the continuation that reads the token from the RPC reply, and a failure helper.
package f7

import android.os.Bundle

class j_2(private val kind: Int, private val target: Any?) : q6.Continuation {
    override fun a(t: q6.o_2) = (t.result() as Bundle).getString("token")

    companion object {
        @JvmStatic fun c() {}
    }
}
