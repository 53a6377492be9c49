/*
 * Checks what a start of the app does through App Startup. It covers the Koin graph and its
 * properties, the preferences, the two enqueued workers, and where the splash leads with and
 * without a stored session. The push service must start only when the stored sub group has an app
 * id. store writes preferences before startApp, so the initializers read them.
 */
package br.com.velrerix.domain.initializer

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import br.com.velrerix.StopKoinRule
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.presentation.cell.management.worker.UpdateNomenclatureWorker
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import br.com.velrerix.startApp
import com.onesignal.OneSignal
import common.Person
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import preferences.Session
import preferences.SubGroup

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule val koin = StopKoinRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Both default to null, so a test stores only what it names.
     */
    private fun store(session: Session? = null, subGroup: SubGroup? = null) {
        AppPreferences.init(context)
        AppPreferences.getInstance().saveSession(session)
        AppPreferences.getInstance().saveSubGroup(subGroup)
    }

    /**
     * Counts by the worker's class name, the tag WorkManager adds to every request built for that
     * worker.
     */
    private fun enqueued(worker: Class<*>) = WorkManager.getInstance(context).getWorkInfosByTag(worker.name).get().size

    @Test
    fun theManifestRunsTheInitializers() {
        val splash = startApp().get()

        val koin = GlobalContext.get()
        assertEquals("true", koin.getProperty<String>("login.required"))
        assertNotNull(koin.get<HomeProRadioViewModel>())
        assertNotNull(AppPreferences.getInstance())
        // Exactly one each, so the start enqueues every worker once.
        assertEquals(1, enqueued(UpdateNomenclatureWorker::class.java))
        assertEquals(1, enqueued(UpdateUserWorker::class.java))
        // no session: sign-in is asked for
        assertNotNull(ShadowDialog.getLatestDialog())
        // Robolectric records starts; none recorded means the splash stayed put under the sign-in
        // dialog.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun thePushServiceStartsOnlyForAStoredSubGroupWithAnAppId() {
        store(subGroup = SubGroup(name = "Centro"))
        startApp()
        // Gives any background start time to happen before checking that it did not.
        Thread.sleep(500)
        assertFalse(OneSignal.isInitialized)
        // The test starts the app twice, so Koin is stopped in between; StopKoinRule only runs
        // after the test.
        stopKoin()

        store(subGroup = SubGroup(onesignalAppId = "5eb5a37e-b458-11e3-ac11-000c2940e62c"))
        startApp()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s instead of waiting a fixed time.
        while (!OneSignal.isInitialized && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(OneSignal.isInitialized)
    }

    @Test
    fun aStoredSessionOpensTheHomeThenTheDeepLink() {
        val person = Person(name = "Ana")
        store(session = Session("token", person))
        val intent = Intent(context, SplashActivity::class.java).putExtra("DEEP_LINK_URI", "velrerix://event?id=3")

        val splash = startApp(intent).get()

        // the latest started comes first
        assertEquals("velrerix://event?id=3", shadowOf(splash).nextStartedActivity.dataString)
        // Each nextStartedActivity call takes one recorded start, so this second call returns the
        // home screen.
        assertEquals(HomeStarterActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertEquals(person, UserSession.instance.person)
        // The splash finishes itself after handing off to the home screen.
        assertTrue(splash.isFinishing)
    }
}
