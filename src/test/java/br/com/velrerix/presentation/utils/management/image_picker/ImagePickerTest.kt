/*
 * Each test reaches the picker's source dialog through the profile menu's image and the bottom
 * sheet. It then grants the needed permission, picks a source from the dialog's list, and answers
 * the started activity with a result, as the camera or gallery app would. In both cases, the bytes
 * written or picked must arrive unchanged as the single photo the backend rule records.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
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
import org.robolectric.shadows.ShadowDialog

/** The camera and gallery pickers as the profile menu's photo change uses them. */
@RunWith(AndroidJUnit4::class)
class ImagePickerTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    private lateinit var menu: ProfileMenuActivity

    @Before
    fun openThePhotoChoice() {
        startApp()
        backend.pointTheAppAtIt()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProfileMenuActivity.start(home)
        menu = Robolectric.buildActivity(ProfileMenuActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        menu.binding.profileImage.performClick()
        // The bottom sheet is added through a fragment transaction, so the test waits for it
        // before tapping its view.
        idleUntil { menu.supportFragmentManager.fragments.any { it is ImagePickerBottomSheet } }
        menu.supportFragmentManager.fragments.first { it is ImagePickerBottomSheet }.requireView().performClick()
    }

    /**
     * Clicks the list entry at that position in the latest alert dialog: 0 is the camera and 1 is
     * the gallery in these tests.
     */
    private fun choose(source: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, source, 0)

    @Test
    fun aCameraPhotoIsWrittenToTheSharedFileAndUploaded() {
        shadowOf(menu.application).grantPermissions(Manifest.permission.CAMERA)
        // Registers an activity for the capture intent, so that the intent resolves in
        // Robolectric's package manager.
        shadowOf(menu.packageManager).addResolveInfoForIntent(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } },
        )
        choose(0)

        val capture = shadowOf(menu).nextStartedActivityForResult
        // The camera is expected to start with request code 99.
        assertEquals(99, capture.requestCode)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output is a content URI of the app's file provider, so the photo lands in a file the
        // app can read back.
        assertEquals("br.com.velrerix.ceifa.provider", output.authority)
        // The test plays the camera by writing the bytes to that URI itself. The result then
        // carries no data, because the photo is already in the shared file.
        menu.contentResolver.openOutputStream(output)!!.use { it.write(byteArrayOf(7, 8)) }
        shadowOf(menu).receiveResult(capture.intent, Activity.RESULT_OK, null)

        // The upload runs asynchronously after the result arrives, so the test waits until the
        // server holds a photo.
        idleUntil { backend.server.photos.isNotEmpty() }
        assertArrayEquals(byteArrayOf(7, 8), backend.server.photos.single())
    }

    @Test
    fun aGalleryImageIsUploaded() {
        shadowOf(menu.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        choose(1)

        val pick = shadowOf(menu).nextStartedActivityForResult
        // The gallery uses a request code of its own, 98 against the camera's 99, and asks to open
        // a document.
        assertEquals(98, pick.requestCode)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val image = File.createTempFile("picked", ".jpg").apply { writeBytes(byteArrayOf(5)) }
        // The picked file comes back as the result intent's data URI.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

        idleUntil { backend.server.photos.isNotEmpty() }
        assertArrayEquals(byteArrayOf(5), backend.server.photos.single())
    }
}
