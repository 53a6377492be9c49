/*
 * Runs one start of the app under Robolectric and prints a single line describing what appears
 * first. That is a dialog's title and message, the activity the splash started, or the splash
 * itself. An optional SESSION_NAME environment value stores a session before the start. main runs
 * the test through JUnitCore and exits with its result.
 */
package br.com.velrerix

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import common.Person
import preferences.AppPreferences
import preferences.Session
import kotlin.system.exitProcess

/**
 * The README's start command: the app under its host (Robolectric), from App Startup on; prints
 * what the first screen shows.
 */
@RunWith(AndroidJUnit4::class)
class StartApp {
    @Test
    fun start() {
        // a stored session (signing in is not rebuilt): SESSION_NAME=Ana in the environment
        System.getenv("SESSION_NAME")?.let {
            // Preferences are initialised here because the session has to be stored before
            // startApp runs the initializers.
            AppPreferences.init(ApplicationProvider.getApplicationContext())
            AppPreferences.getInstance().saveSession(Session("token", Person(name = it)))
        }
        val splash = startApp().get()
        // Null when no dialog was shown or the latest one is not an androidx AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
        val next = shadowOf(splash).nextStartedActivity
        println(
            when {
                // A dialog takes precedence over a started activity.
                dialog != null -> "Dialog: ${dialog.text(androidx.appcompat.R.id.alertTitle)} - ${dialog.text(android.R.id.message)}"
                next != null -> "Screen: ${next.component?.className}"
                else -> "Screen: ${splash.javaClass.name}"
            }
        )
    }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)?.text

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Exit code 0 when the test passed, 1 otherwise.
            exitProcess(if (JUnitCore.runClasses(StartApp::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
