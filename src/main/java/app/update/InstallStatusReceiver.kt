package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller

/** Receives the install status broadcast and ends the pending "installer" call. */
class InstallStatusReceiver(@JvmField val kind: Int, private val owner: AppUpdateHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                // The system asks the user to confirm; the call stays open until the next status.
                @Suppress("DEPRECATION")
                val confirmation = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                if (confirmation != null) {
                    context.startActivity(confirmation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            PackageInstaller.STATUS_SUCCESS -> owner.finishInstallation("SUCCES")
            PackageInstaller.STATUS_FAILURE_ABORTED -> owner.finishInstallation("ANNULE")
            else -> owner.finishInstallation("ECHEC")
        }
    }
}
