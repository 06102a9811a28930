package co.sotech.com.sotech

import k9.o_2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: MainActivity under Robolectric, with the update channel called as the Dart side would. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (method in listOf("peutInstaller", "espaceLibre", "dossierPaquets", "verifierPaquet",
                "ouvrirReglagesInstallation", "inconnue")) {
            println("$method -> " + activity.messenger.send("sotech/app_update", o_2(method, HashMap<String, Any?>())))
        }
    }
}
