/*
 * Shared test host helpers. startApp resets the process-wide singletons that a real start would
 * find empty and installs the test WorkManager. It then creates App Startup's provider, which runs
 * the app's initializers, and the FileProvider, and launches the splash activity. StopKoinRule and
 * BackendRule bracket each test, idleUntil pumps the main looper while other threads work, and
 * openShortcut follows a home shortcut to the activity that handles its link.
 */
package br.com.velrerix

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Looper
import java.io.File
import androidx.core.content.FileProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import common.UserSession
import backend.BackendServer
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Does the host's part of a start: Robolectric creates no manifest provider, so App Startup's and
 * the FileProvider are created here as a device would, then the launcher activity is started.
 */
fun startApp(intent: Intent? = null): ActivityController<SplashActivity> {
    // a new process: App Startup's initializer cache, FileProvider's folders, the running session
    // and WorkManager start empty (the test WorkManager runs work at once)
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    // Clears the signed-in person, so a test sees only the session it stored.
    UserSession.instance.person = null
    // Installed before App Startup runs, so work enqueued by the initializers goes to this
    // synchronous test instance.
    WorkManagerTestInitHelper.initializeTestWorkManager(
        ApplicationProvider.getApplicationContext(),
        Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
    )
    // Creating InitializationProvider makes App Startup run the initializers listed in the
    // manifest.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "br.com.velrerix.androidx-startup")
    // FileProvider refuses to attach, with a SecurityException, unless grantUriPermissions is set.
    Robolectric.buildContentProvider(FileProvider::class.java)
        .create(ProviderInfo().apply { authority = "br.com.velrerix.ceifa.provider"; grantUriPermissions = true })
    // Without an intent, the splash activity gets a plain launch intent with no extras.
    val launch = intent ?: Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)
    // setup() drives the activity through create, start and resume. The controller is returned so
    // callers can get() the activity or keep driving it.
    return Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
}

/** The app starts Koin once per process start; each test is one. */
class StopKoinRule : ExternalResource() {
    override fun after() {
        stopKoin()
    }
}

/** The backend stand-in on a free port, with the test data folder. */
class BackendRule : ExternalResource() {
    /**
     * Set in before(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var server: BackendServer

    override fun before() {
        // The relative path resolves against the working directory, which for Gradle's unit tests
        // is the module folder.
        server = BackendServer(File("src/test/resources/backend")).start()
    }

    override fun after() {
        // Stopped after every test, so each test gets its own server.
        server.stop()
    }

    /** Points the started app's backend.url setting at the stand-in. */
    fun pointTheAppAtIt() = GlobalContext.get().setProperty("backend.url", server.url)
}

/** Runs the main looper until [done] holds (the backend answers on other threads), for at most 10 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    // done() is checked before each pass. At the deadline the loop simply returns, so the caller's
    // next assertion reports the failure.
    while (!done() && System.currentTimeMillis() < deadline) {
        // Runs the tasks posted to the main looper; the sleep then gives the backend threads time
        // to answer.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Opens the pro home, taps its shortcut [title] and starts the activity that the manifest answers
 * the shortcut's link with, as Android would.
 */
fun ComposeTestRule.openShortcut(title: String): Activity {
    val home = Robolectric.buildActivity(HomeProActivity::class.java).setup().get()
    // Waits at most 10 s for the shortcut's text to appear.
    idleUntil { onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText(title).performClick()
    // Robolectric records the link intent instead of starting it.
    val link = shadowOf(home).nextStartedActivity
    // Resolves the link through the package manager, as the manifest's intent filters declare. The
    // !! fails the test if no activity answers the link.
    val screen = Class.forName(home.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    // asSubclass throws ClassCastException if the resolved class is not an Activity.
    return Robolectric.buildActivity(screen.asSubclass(Activity::class.java), link).setup().get()
}
