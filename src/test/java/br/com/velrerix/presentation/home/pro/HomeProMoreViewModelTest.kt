/*
 * Checks the feeling line on the pro home in three cases: the latest feeling from the backend, no
 * feeling at all, and a refused call. assertShown builds the screen and waits until the text is no
 * longer the loading string. It then compares the text with the string the case expects, so every
 * case must end on some text other than loading.
 */
package br.com.velrerix.presentation.home.pro

import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.startApp
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class HomeProMoreViewModelTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Before
    fun start() {
        startApp()
        backend.pointTheAppAtIt()
    }

    /** The pro home's feeling line, once loaded, is what [expected] gives. */
    private fun assertShown(expected: (HomeProActivity) -> String) {
        val home = Robolectric.buildActivity(HomeProActivity::class.java).setup().get()
        val feeling = home.findViewById<TextView>(R.id.home_pro_feeling)
        idleUntil { feeling.text.toString() != home.getString(R.string.home_feeling_loading) }
        assertEquals(expected(home), feeling.text.toString())
    }

    @Test
    fun theLatestFeelingIsShown() = assertShown { it.getString(R.string.home_feeling_latest, "anxious") }

    @Test
    fun noFeelingYetIsEmpty() {
        // A second server over an empty temporary directory is started, and Koin's backend.url
        // property is switched to it, so the screen gets no feeling from it. The finally block
        // stops that server even when the assertion fails.
        val empty = BackendServer(Files.createTempDirectory("none").toFile()).start()
        GlobalContext.get().setProperty("backend.url", empty.url)
        try {
            assertShown { it.getString(R.string.home_feeling) }
        } finally {
            empty.stop()
        }
    }

    @Test
    fun aRefusedCallIsAnError() {
        // Refusal is set before assertShown builds the screen, so the screen's first load is
        // refused.
        backend.server.refusing = true
        assertShown { it.getString(R.string.home_feeling_error) }
    }
}
