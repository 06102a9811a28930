// Stand-in for play-services internals: the client type, initial state, the camera pipeline state / messaging RPC, the event builder.
package com.google.android.gms.internal.measurement

import android.os.Bundle
import java.util.UUID

interface ae

object jb_2 {
    @JvmField val c = Any()
}

class ra_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c_2: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    /** Sends the token request; the stand-in backend answers a token derived from the sender and installation ids. */
    fun k(sender: String?, extras: Bundle, enabled: Boolean) = q6.o_2().apply {
        val id = extras.getString("installation")
        complete(Bundle().apply { putString("token", "$sender:" + UUID.nameUUIDFromBytes("$sender/$id".toByteArray())) })
    }
}

/** Builds the internal event: name a, code b, payload c, event time d, uptime e, metadata f, product id g. */
data class xe(
    var a: String? = null, var b: Int? = null, var c: Any? = null, var d: Long = 0, var e: Long = 0,
    var f: Map<String, String>? = null, var g: Any? = null
) {
    fun c() = copy()
}
