// Stand-in for the futures utility: hands on to CompletableFuture.
package n0

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.BiConsumer
import java.util.function.Function

object h_2 {
    /** A view that does not pass cancellation on; its [a] runs a listener on the executor. */
    class FutureView(private val future: CompletableFuture<*>) {
        fun a(r: Runnable, e: Executor) { future.whenCompleteAsync({ _, _ -> r.run() }, e) }
    }

    @JvmStatic fun e(future: CompletableFuture<*>) = FutureView(future.copy())
    @JvmStatic fun g(future: CompletableFuture<Any?>, fn: Function<Any?, Any?>, e: Executor) = future.thenApplyAsync(fn, e)
    @JvmStatic fun a(future: CompletableFuture<Any?>, cb: BiConsumer<Any?, Throwable?>, e: Executor) { future.whenCompleteAsync(cb, e) }
}
