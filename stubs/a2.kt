// Stand-in for the Flutter engine's binary messenger (it also serves as the capture pipeline's quirk step).
package a2

class e_2(@JvmField val quirks: Any?) {
    @JvmField val handlers = HashMap<String, k9.p_2>()

    /** Hands the call to the handler registered under [channel], as the Dart side would send it. */
    fun send(channel: String, call: k9.o_2): j9.j_2 {
        val result = j9.j_2()
        val handler = handlers[channel]
        if (handler == null) result.a() else handler.onMethodCall(call, result)
        return result
    }
}
