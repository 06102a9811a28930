// Stand-in for the executors and thread/state checks.
package s

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ForkJoinPool

object w_2 {
    @JvmStatic fun p(): Executor = ForkJoinPool.commonPool()
    @JvmStatic fun u() = Executor { Handler(Looper.getMainLooper()).post(it) }
}

object x_2 {
    @JvmStatic fun k() = check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    @JvmStatic fun n(m: String, c: Boolean) = check(c) { m }
}
