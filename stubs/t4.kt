// Stand-in for the transport runtime: context, payload, clocks and scheduler.
package t4

import java.util.concurrent.Executor

data class i_2(val name: String, val priority: Any? = null) {
    fun b(p: Any?) = copy(priority = p)
}

class l_2(@JvmField val a: q4.c, @JvmField val b: ByteArray)

fun interface Clock {
    fun k(): Long
}

/** The scheduler: runs on [b] and keeps what it was handed in [handed]. */
class Scheduler(@JvmField val b: Executor) {
    @JvmField val handed = ArrayList<Pair<Any?, Any?>>()
}

class p_2(@JvmField val a: Clock, @JvmField val b: Clock, @JvmField val c: Scheduler)
