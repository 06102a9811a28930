package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object Receivers {
    /** Registers a receiver that only the app itself can reach (API 33+). */
    @JvmStatic
    fun registerNotExported(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}
