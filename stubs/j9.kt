// Stand-in for the Flutter engine's method-call result: it keeps what the handler answered.
package j9

class j_2 : k9.q_2 {
    @Volatile @JvmField var answered = false
    @JvmField var value: Any? = null
    @JvmField var code: String? = null
    @JvmField var message: String? = null
    @JvmField var notImplemented = false

    /** Success. */
    fun c(value: Any?) {
        this.value = value
        answered = true
    }

    /** Error. */
    fun b(code: String, message: String?, details: Any?) {
        this.code = code
        this.message = message
        answered = true
    }

    /** Not implemented. */
    fun a() {
        notImplemented = true
        answered = true
    }

    override fun toString() = when {
        notImplemented -> "not implemented"
        code != null -> "error $code: $message"
        else -> "success: $value"
    }
}
