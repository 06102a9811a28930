// Stand-in for a coroutine channel (hands on to kotlinx Channel), its failure marker and result check.
package bb

import kotlinx.coroutines.channels.Channel

class i_2(private val ch: Channel<Any?>) {
    suspend fun A() = ch.receive()
    fun C(): Any? = ch.tryReceive().let { if (it.isSuccess) it.getOrNull() else o_2 }
    fun d(e: Any?): Any? = if (ch.trySend(e).isSuccess) Unit else o_2
    fun i(cause: Throwable, cancel: Boolean) = ch.close(cause)
}

object o_2

object p_2 {
    @JvmStatic fun a(r: Any?) {}
}
