// Stand-in for secure storage: the biometric cipher handler and the authentication callback.
package s8

import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher

object a_2 {
    @JvmStatic fun z(v: Any?) {}
}

interface j_2 {
    fun a(result: Any?)
    fun d(error: Exception?)
}

/** Encrypts values with an authenticated cipher. */
class h(@JvmField val c: Cipher) {
    fun e(v: String): String = Base64.encodeToString(c.doFinal(v.toByteArray()), Base64.NO_WRAP)
}

object g {
    fun e(key: String?, c: Cipher) = h(c)
}

/** Storage under key alias [b]; [d] is the active handler. */
class f_2(@JvmField val b: String?, @JvmField var d: h?) {
    @JvmField val e = g

    companion object {
        /** Re-encrypts all values with [h] and writes them to the preferences. */
        @JvmStatic fun e(values: HashMap<*, *>, p: SharedPreferences, h: h) {
            val ed = p.edit()
            for ((k, v) in values) ed.putString(k as String, h.e(v as String))
            ed.apply()
        }
    }
}
