// Stand-in for the futures utility: hands on to CompletableFuture.
package n0

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.BiConsumer
import java.util.function.Function

object h_2 {
    /** A view that does not pass cancellation on; its [a] runs a listener on the executor. */
    class FutureView(private val x: CompletableFuture<*>) {
        fun a(r: Runnable, e: Executor) { x.whenCompleteAsync({ _, _ -> r.run() }, e) }
    }

    @JvmStatic fun e(x: CompletableFuture<*>) = FutureView(x.copy())
    @JvmStatic fun g(x: CompletableFuture<Any?>, fn: Function<Any?, Any?>, e: Executor) = x.thenApplyAsync(fn, e)
    @JvmStatic fun a(x: CompletableFuture<Any?>, cb: BiConsumer<Any?, Throwable?>, e: Executor) { x.whenCompleteAsync(cb, e) }
}
