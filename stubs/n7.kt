// Stand-in for the channel factory bridge: an unbounded kotlinx Channel with an undelivered-element handler.
package n7

import kotlinx.coroutines.channels.Channel

object a2_2 {
    @JvmStatic fun a(capacity: Int, overflow: Any?, undelivered: (Any?) -> Unit, mask: Int) =
        bb.i_2(Channel(capacity, onUndeliveredElement = undelivered))
}
