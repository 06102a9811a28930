/*
 * Runs one of two background jobs for the update channel, chosen by kind. Verification checks that
 * the package archive at a path has this app's package name and the same signing-certificate
 * digests as the installed app. Installation streams the file into a PackageInstaller session and
 * commits it. Both jobs take the Context from the handler's primary slot and post their outcome to
 * the Handler in its third slot. The final install status comes back as a broadcast for this
 * package only, carrying the given action.
 */
package app.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import java.io.File

/** The update channel's background jobs: kind 6 verifies a package file, kind 5 installs it. */
class PackageTask(private val first: Any?, private val second: Any?, private val kind: Int, private val third: Any?) : Runnable {
    /**
     * Any kind other than 6 runs as an install, so the arguments must be in that kind's order:
     * handler, path, result for 6, and path, handler, action otherwise.
     */
    override fun run() {
        if (kind == 6) verify(first as AppUpdateHandler, second as String, third as j9.j_2)
        else install(first as String, second as AppUpdateHandler, third as String)
    }

    private fun verify(handler: AppUpdateHandler, path: String, result: j9.j_2) {
        val context = handler.primary as Context
        val packageManager = context.packageManager
        // API 28 and later read signing certificates, and older releases use the deprecated
        // signatures flag.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES
        else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES
        // Same package, and the same signing certificates as the installed app.
        val valid = try {
            val archive = packageManager.getPackageArchiveInfo(path, flags)
            archive != null && archive.packageName == context.packageName &&
                AppUpdateHandler.signatureDigests(archive) ==
                AppUpdateHandler.signatureDigests(packageManager.getPackageInfo(context.packageName, flags))
        } catch (e: Exception) {
            // An unreadable archive or a missing installed package counts as not valid instead of
            // failing the job.
            false
        }
        (handler.third as Handler).post { result.c(valid) }
    }

    private fun install(path: String, handler: AppUpdateHandler, action: String) {
        val context = handler.primary as Context
        try {
            val installer = context.packageManager.packageInstaller
            val sessionId = installer.createSession(
                PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            )
            installer.openSession(sessionId).use { session ->
                File(path).inputStream().use { input ->
                    session.openWrite("paquet", 0, -1).use { output ->
                        input.copyTo(output)
                        session.fsync(output)
                    }
                }
                // Mutable, so that the system can add the install status to the broadcast.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                val status = Intent(action).setPackage(context.packageName)
                // The session id is also the PendingIntent request code, so each session gets its
                // own broadcast intent.
                session.commit(PendingIntent.getBroadcast(context, sessionId, status, flags).intentSender)
            }
        } catch (e: Exception) {
            (handler.third as Handler).post { handler.finishInstallation("ECHEC") }
        }
    }
}
