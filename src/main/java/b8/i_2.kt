package b8

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object i_2 {
    /** Registers a receiver that only the app itself can reach (API 33+). */
    @JvmStatic
    fun t(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}
