// Stand-in for the Flutter engine's method-channel types: call, handler, result and channel.
package k9

/** A method call: [a] is the method name, [arguments] its arguments (a map or a list). */
class o_2(@JvmField val a: String?, @JvmField val arguments: Any?) {
    fun a(key: String): Any? = (arguments as? Map<*, *>)?.get(key)
}

interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}

interface q_2

/** A named channel on the messenger; [b] sets or clears the handler of its calls. */
class r_2(private val messenger: a2.e_2, private val name: String) {
    fun b(handler: p_2?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }
}
