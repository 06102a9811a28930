/*
 * Robolectric tests that start MainActivity and call its update channel the way the Dart side
 * would, through the activity's messenger, then read the result object it returns. Some methods
 * answer during send. Package checks and installs answer later, once the handler's executor has
 * run and its posts reach the main looper, which settle forces. Installs end only on the
 * installer's status broadcast: hold blocks the executor so the test can send that broadcast
 * itself with broadcastStatus while the call is still open, and tests release the latch before
 * calling settle.
 */
package app.update

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import co.sotech.com.sotech.MainActivity
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import k9.o_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateChannelTest {
    private lateinit var activity: MainActivity
    private lateinit var app: Application
    // The resource APK that the build makes from the app's manifest: the installed app's own package file.
    private val packageFile = File("target/apk/resources.ap_").absolutePath

    @Before
    fun start() {
        // setup() takes the activity through create, start and resume, so the handler reached
        // through executor is registered by the time each test runs.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app = activity.application
    }

    /**
     * Wraps the method name and the pairs, as a map, in one call object and returns the
     * messenger's result at once, answered or not; tests read answered, value, code and
     * notImplemented from it.
     */
    private fun send(method: String, vararg arguments: Pair<String, Any?>) =
        activity.messenger.send("sotech/app_update", o_2(method, mapOf(*arguments)))

    /**
     * A getter, so each use looks the handler up again in the messenger's map of channel handlers
     * and casts its secondary field to the executor.
     */
    private val executor get() =
        (activity.messenger.handlers["sotech/app_update"] as AppUpdateHandler).secondary as ExecutorService

    /** Lets the handler's executor finish, then runs what it posted to the main thread. */
    private fun settle() {
        // Blocks until an empty task, queued behind the handler's work, has run.
        executor.submit {}.get()
        // Runs the tasks posted to the main looper, where pending results get answered.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Holds the executor back, so that the status broadcast comes while the call is open: Robolectric's
     * installer sends its own broadcast, without a status, as soon as a session is committed.
     */
    private fun hold() = CountDownLatch(1).also { latch -> executor.execute { latch.await() } }

    private fun broadcastStatus(status: Int, extra: Intent? = null) {
        // single() needs exactly one registered receiver, the one an open install has registered,
        // and the broadcast must carry the first action of that receiver's filter.
        val action = shadowOf(app).registeredReceivers.single().intentFilter.getAction(0)
        // The broadcast is limited to the app's package and carries the status and, when given,
        // the intent to start.
        app.sendBroadcast(Intent(action).setPackage(app.packageName)
            .putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(Intent.EXTRA_INTENT, extra))
        // Delivers the broadcast to the receiver before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startsAsTheAppAndAnswersTheUpdatesFolder() {
        // The same package name appears again in the settings URI below and in the package checks.
        assertEquals("co.sotech.com.sotech", activity.packageName)
        val folder = File(app.filesDir, "mises_a_jour")
        // Answered during send with the absolute path of the folder under filesDir, and the call
        // also creates that folder.
        assertEquals(folder.absolutePath, send("dossierPaquets").value)
        assertTrue(folder.isDirectory)
    }

    @Test
    fun answersInstallPermissionFreeSpaceAndUnknownMethods() {
        // The shadow package manager decides what the permission check sees; here it reports true,
        // and the answer is that Boolean.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertEquals(true, send("peutInstaller").value)
        val space = send("espaceLibre").value
        // Free space must come back as a positive Long, not an Int.
        assertTrue(space is Long && space > 0)
        // An unknown method gets a not-implemented result, not an error.
        assertTrue(send("inconnue").notImplemented)
    }

    @Test
    fun opensTheInstallSettingsOfTheApp() {
        val result = send("ouvrirReglagesInstallation")
        // Answered at once with a null value; the only visible effect is the started activity.
        assertTrue(result.answered)
        assertNull(result.value)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started.action)
        assertEquals(Uri.parse("package:co.sotech.com.sotech"), started.data)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun verifiesAPackageOfTheAppWithTheSameSigners() {
        val result = send("verifierPaquet", "chemin" to packageFile)
        // Verification runs on the executor, so nothing is answered until settle; the app's own
        // resource APK has the same package and signers, hence true.
        assertFalse(result.answered)
        settle()
        assertEquals(true, result.value)
    }

    @Test
    fun refusesOtherSignersFilesThatAreNoPackageAndAMissingPath() {
        // A file with an APK name but text content, which cannot be read as an archive.
        val text = File(app.filesDir, "texte.apk").apply { writeText("pas un paquet") }
        val notPackage = send("verifierPaquet", "chemin" to text.absolutePath)
        val otherPackage = File(app.filesDir, "autre.apk").absolutePath
        // No file exists at this path; the shadow answers for it with the app's package name but a
        // signer that differs from the app's.
        shadowOf(app.packageManager).setPackageArchiveInfo(otherPackage, PackageInfo().apply {
            packageName = app.packageName
            signatures = arrayOf(Signature("0102"))
        })
        val otherSigner = send("verifierPaquet", "chemin" to otherPackage)
        settle()
        assertEquals(false, notPackage.value)
        assertEquals(false, otherSigner.value)
        // Without the path argument the call fails during send with code ARGUMENT.
        assertEquals("ARGUMENT", send("verifierPaquet").code)
    }

    @Test
    fun installsThroughASessionAndEndsWithTheBroadcastStatus() {
        // Blocks the executor before the call, so the session work the install queues waits for
        // the latch.
        val latch = hold()
        val result = send("installer", "chemin" to packageFile)
        // A second install while the first is open is refused during send with code EN_COURS.
        assertEquals("EN_COURS", send("installer", "chemin" to packageFile).code)
        broadcastStatus(PackageInstaller.STATUS_SUCCESS)
        // The status broadcast alone answers the call, although the executor has not yet done its
        // session work.
        assertEquals("SUCCES", result.value)
        // The receiver unregisters once a final status arrives.
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
        latch.countDown()
        settle()
        // Releasing the latch lets the queued work run; exactly one session exists, so the refused
        // second call created none.
        assertEquals(1, app.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun asksTheUserThenEndsWithCancelOrFailure() {
        val latch = hold()
        val cancelled = send("installer", "chemin" to packageFile)
        broadcastStatus(PackageInstaller.STATUS_PENDING_USER_ACTION, Intent("confirmer"))
        val confirmation = shadowOf(app).nextStartedActivity
        assertEquals("confirmer", confirmation.action)
        // The handler starts the confirmation intent in a new task and leaves the call open, with
        // its receiver still registered for the next status.
        assertTrue(confirmation.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertFalse(cancelled.answered)
        broadcastStatus(PackageInstaller.STATUS_FAILURE_ABORTED)
        // Aborted ends the call as ANNULE, while a plain failure below ends as ECHEC.
        assertEquals("ANNULE", cancelled.value)

        // A new install is accepted once the previous one has ended.
        val failed = send("installer", "chemin" to packageFile)
        broadcastStatus(PackageInstaller.STATUS_FAILURE)
        assertEquals("ECHEC", failed.value)
        latch.countDown()

        // A missing file is detected only on the executor, so this call fails as ECHEC after
        // settle rather than during send.
        val unreadable = send("installer", "chemin" to File(app.filesDir, "absent.apk").absolutePath)
        settle()
        assertEquals("ECHEC", unreadable.value)
        assertEquals("ARGUMENT", send("installer").code)
    }

    @Test
    fun digestsAreOneLowercaseHexEntryPerDistinctCertificate() {
        val certificate = Signature("0a0b")
        val info = PackageInfo().apply { signatures = arrayOf(certificate, certificate) }
        // Expected entry: the SHA-256 of the certificate bytes, two lowercase hex digits per byte.
        val expected = MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray())
            .joinToString("") { "%02x".format(it) }
        // The same certificate twice yields one entry, because the result is a set.
        assertEquals(setOf(expected), AppUpdateHandler.signatureDigests(info))
        // A PackageInfo whose signatures were never set gives an empty set rather than failing.
        assertTrue(AppUpdateHandler.signatureDigests(PackageInfo()).isEmpty())
    }
}
