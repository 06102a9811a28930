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
class CipherHandler(@JvmField val cipher: Cipher) {
    fun encrypt(v: String): String = Base64.encodeToString(cipher.doFinal(v.toByteArray()), Base64.NO_WRAP)
}

object CipherFactory {
    fun e(key: String?, c: Cipher) = CipherHandler(c)
}

/** Storage under key alias [b]; [d] is the active handler. */
class f_2(@JvmField val b: String?, @JvmField var d: CipherHandler?) {
    @JvmField val e = CipherFactory

    companion object {
        /** Re-encrypts all values with [handler] and writes them to the preferences. */
        @JvmStatic fun e(values: HashMap<*, *>, p: SharedPreferences, handler: CipherHandler) {
            val ed = p.edit()
            for ((k, v) in values) ed.putString(k as String, handler.encrypt(v as String))
            ed.apply()
        }
    }
}
