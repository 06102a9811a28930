// Stand-in for a task with continuations.
package q6

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

interface h_2<T> {
    fun d(): Exception?
}

fun interface Continuation {
    fun a(t: o_2): Any?
}

class o_2 : h_2<Any?> {
    private var value: Any? = null
    private var error: Exception? = null
    private var waiting: ArrayList<Runnable>? = ArrayList()
    @JvmField val done = CountDownLatch(1)

    override fun d() = synchronized(this) { error }
    /**
     * A failed task throws its stored exception itself here, whereas a Play services task's
     * getResult wraps it in a RuntimeExecutionException.
     */
    fun result(): Any? = synchronized(this) { error?.let { throw it }; value }

    fun complete(v: Any?, e: Exception? = null) {
        val l = synchronized(this) { value = v; error = e; waiting.also { waiting = null } }
        done.countDown()
        l?.forEach(Runnable::run)
    }

    /** Runs [f] on [ex] once this completes; a task it returns is waited for. */
    fun c(ex: Executor, f: Continuation): o_2 {
        val n = o_2()
        val j = Runnable {
            ex.execute {
                try {
                    val v = f.a(this)
                    if (v is o_2) v.c(Runnable::run) { n.complete(it.value, it.error) } else n.complete(v)
                } catch (e: Exception) {
                    n.complete(null, e)
                }
            }
        }
        synchronized(this) { waiting?.let { it.add(j); return n } }
        j.run()
        return n
    }

    fun l(ex: Executor, f: Continuation) = c(ex, f)
}
