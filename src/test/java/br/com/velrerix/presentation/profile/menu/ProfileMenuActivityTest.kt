/*
 * Opens the profile menu against the test backend and checks the profile status, the menu items
 * and the photo upload. The setup starts the menu from a bare activity and waits until a menu item
 * from the backend is shown, so each test begins with a loaded menu.
 */
package br.com.velrerix.presentation.profile.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.shownText
import br.com.velrerix.startApp
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ProfileMenuActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    private lateinit var menu: ProfileMenuActivity

    @Before
    fun openTheMenu() {
        startApp()
        backend.pointTheAppAtIt()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProfileMenuActivity.start(home)
        menu = Robolectric.buildActivity(ProfileMenuActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // shownText finds a shown view with that text; it stays null until the backend's menu
        // items are drawn.
        idleUntil { menu.window.decorView.shownText("Church site") != null }
    }

    @Test
    fun theMenuShowsTheProfileAndLaunchesItsItems() {
        assertEquals("Profile 60% complete", menu.binding.statusText.text.toString())
        // At 60% complete, the progress bar is tinted with the error color.
        assertEquals(menu.getColor(R.color.error), menu.binding.progressView.progressTintList?.defaultColor)

        menu.window.decorView.shownText("Church site")!!.performClick()
        // A link item starts an intent whose data is the item's URI.
        assertEquals(Uri.parse("https://church.example.org"), shadowOf(menu).nextStartedActivity.data)

        menu.window.decorView.shownText("Coming soon")!!.performClick()
        // An item with nothing to open only shows a toast.
        assertEquals(menu.getString(R.string.menu_action_unavailable), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPickedPhotoIsUploaded() {
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Calls the picker callback directly, skipping the picker, and the file's three bytes must
        // reach the server unchanged.
        menu.onImagePathSelected(photo.path)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(menu.getString(R.string.profile_home_update_image_success_label), ShadowToast.getTextOfLatestToast())
        // Exactly one toast is shown: the success toast, with no earlier message.
        assertEquals(1, ShadowToast.shownToastCount())
        assertArrayEquals(byteArrayOf(1, 2, 3), backend.server.photos.single())
    }
}
