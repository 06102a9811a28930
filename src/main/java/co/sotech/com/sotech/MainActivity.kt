package co.sotech.com.sotech

import a2.e_2
import android.app.Activity
import android.os.Bundle
import app.update.AppUpdateHandler

/** The app's start. The Flutter engine is not rebuilt here, so the activity makes the messenger itself. */
class MainActivity : Activity() {
    lateinit var messenger: e_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messenger = e_2(null)
        AppUpdateHandler(this, messenger)
    }
}
