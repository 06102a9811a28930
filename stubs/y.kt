// Stand-in for the require and log helpers, and the graph config type.
package y

import android.util.Log

object g_2 {
    @JvmStatic fun l(c: Boolean) = require(c)
    @JvmStatic fun x(tag: String, m: String) { Log.d(tag, m) }
}

interface l_2
