// Stand-in for the app instance: its context and sender id.
package z6

import android.content.Context

class f_2(@JvmField val a: Context, @JvmField val b: String?) {
    fun a() {}
}
