/*
 * Tests the downloads root screen reached through the "Downloads" shortcut, which hosts Compose
 * content. The compose rule launches nothing itself, so setup opens the shortcut and keeps the
 * resulting activity. waitFor advances frames while polling so the lists lay out their rows, and
 * shown and tap read and click views by visible text. The tests check the root listing, filtering
 * by category after recreation, opening a folder, and the folder path passed to search.
 */
package br.com.velrerix.presentation.download

import android.os.Looper
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.openShortcut
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.shownText
import br.com.velrerix.shownTexts
import br.com.velrerix.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DownloadHomeFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    private lateinit var host: AppCompatActivity

    @Before
    fun openTheRoot() {
        startApp()
        backend.pointTheAppAtIt()
        // The cast assumes the shortcut opens an AppCompatActivity, because the menu and title
        // checks below need one.
        host = compose.openShortcut("Downloads") as AppCompatActivity
    }

    /** Also lets frames pass, so lists lay out their rows. */
    private fun waitFor(done: () -> Boolean) = idleUntil {
        // Each poll advances the main looper by one 16 ms frame before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        done()
    }

    private fun shown() = host.window.decorView.shownTexts()

    private fun tap(text: String) = host.window.decorView.shownText(text)!!.performClick()

    @Test
    fun theRootListsItsFilesAndFoldersAndEachCategoryFiltersTheList() {
        // The root shows one folder, two files and three category labels together.
        val root = listOf("Youth", "Bible study guide", "Worship songs", "All", "Studies", "Music")
        waitFor { shown().containsAll(root) }
        // The listed texts are the failure message, so a missing entry shows what was on screen.
        assertTrue(shown().toString(), shown().containsAll(root))
        assertTrue("Youth camp poster" !in shown())

        // Music is treated as applied when the song file is listed and the study guide is not.
        val music = { shown().let { "Worship songs" in it && "Bible study guide" !in it } }
        tap("Music")
        waitFor(music)
        assertTrue(music())

        tap("All")
        waitFor { "Bible study guide" in shown() }
        assertTrue("Worship songs" in shown())
    }

    @Test
    fun aRecreatedRootStillFiltersByCategory() {
        // A second root is built from the shortcut activity's intent so that its controller can be
        // recreated.
        val root = Robolectric.buildActivity(host.javaClass, host.intent).setup()
        host = root.get()
        waitFor { "Music" in shown() }
        // After recreate, host must point at the new instance, because shown and tap read host's
        // window.
        host = root.recreate().get()
        waitFor { "Music" in shown() }

        tap("Music")
        waitFor { "Bible study guide" !in shown() }
        assertTrue(shown().toString(), "Worship songs" in shown() && "Bible study guide" !in shown())
    }

    @Test
    fun aFolderOpensWithItsOwnFiles() {
        waitFor { "Youth" in shown() }
        tap("Youth")
        waitFor { "Youth camp poster" in shown() }

        assertTrue("Bible study guide" !in shown())
        assertEquals("Youth", host.title)
    }

    @Test
    fun searchOpensForTheCurrentFolder() {
        waitFor { "Bible study guide" in shown() }
        shadowOf(host).clickMenuItem(R.id.action_search)

        val search = shadowOf(host).nextStartedActivity
        assertEquals(DownloadSearchActivity::class.java.name, search.component?.className)
        // At the root the folder path extra is the empty string.
        assertEquals("", search.getStringExtra("DOWNLOAD_FOLDER_PATH"))
    }
}
