/*
 * Declares the settings activity and a helper that opens it.
 */
package br.com.velrerix.presentation.settings.home

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The settings screen (its content is not part of this project yet). */
class SettingsActivity : AppCompatActivity() {
    companion object {
        /**
         * Opens it from the given activity with an explicit intent and no extras.
         */
        fun start(activity: Activity) = activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }
}
