/*
 * Tests the ticket-info step of an event purchase, where a document is attached to a field and
 * uploaded. The openTicketInfo helper signs a person in, opens event 8's detail, and builds the
 * purchase activity from the intent the detail started. It adds one ticket, moves on and names it.
 * offer registers an activity for an intent so the app finds a handler for it. One test picks a
 * file after granting permissions. The other delivers a camera photo to a recreated screen and
 * expects it to be uploaded.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.event.openEventDetail
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.tapText
import br.com.velrerix.presentation.event.textsShown
import br.com.velrerix.presentation.event.viewWhere
import br.com.velrerix.startApp
import common.Person
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AndroidJUnit4::class)
class EventTicketPurchaseTicketInfoFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    /** Opens the ticket info step of the Youth Camp purchase, with one ticket named. */
    private fun openTicketInfo(): ActivityController<EventTicketPurchaseActivity> {
        val splash = startApp().get()
        backend.pointTheAppAtIt()
        // The purchase flow reads the signed-in person from UserSession, so it is set before the
        // detail opens.
        UserSession.instance.person = Person(name = "Ana Souza", email = "ana@example.org")
        val detail = openEventDetail(splash, 8, "Youth Camp")
        // The first button starts the purchase for a result, and that intent is taken from the
        // for-result queue.
        detail.findViewById<View>(R.id.event_detail_first_button).performClick()
        val purchase = Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup()
        // One "+" tap adds a single ticket, so the next step shows one name field, found as the
        // first EditText.
        purchase.get().tapText("+")
        purchase.get().findViewById<View>(R.id.event_ticket_purchase_next).performClick()
        (purchase.get().viewWhere { it is EditText } as EditText).setText("Ana Souza")
        return purchase
    }

    /**
     * Without a registered handler the package manager would resolve no activity for the intent,
     * so the picker or camera could not be offered.
     */
    private fun Activity.offer(intent: Intent) = shadowOf(packageManager).addResolveInfoForIntent(
        intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "files"; name = "Picker" } },
    )

    @Test
    fun aPickedFileIsUploadedAndShownOnItsField() {
        val purchase = openTicketInfo().get()
        purchase.offer(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))

        // the first tap asks for the permissions; granting them opens the picker
        purchase.tapText("Parents' authorization")
        // The first tap only requests permissions, and this reads back which ones were requested
        // and the request code.
        val asked = shadowOf(purchase).lastRequestedPermission
        shadowOf(purchase.application).grantPermissions(*asked.requestedPermissions)
        // An all-zero results array means every permission was granted, because PERMISSION_GRANTED
        // is 0; the grant then opens the picker.
        purchase.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val pick = shadowOf(purchase).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals(null, pick.intent.data)
        // A real file lets the screen read the picked document's name and content for the upload.
        val document = File(purchase.cacheDir, "authorization.pdf").apply { writeText("signed") }
        shadowOf(purchase).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        // The upload finishes asynchronously, and the file name then appears on the field.
        idleUntil { purchase.textsShown().contains("authorization.pdf") }

        assertEquals(listOf("authorization.pdf"), backend.server.uploads)
        purchase.findViewById<View>(R.id.event_ticket_purchase_next).performClick()
        // With the document attached, next moves the pager on to item 2.
        assertEquals(2, purchase.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun aPhotoThatArrivesAfterTheScreenWasRecreatedIsUploaded() {
        val purchase = openTicketInfo()
        // Granting both permissions up front makes the tap go straight to the source dialog.
        shadowOf(purchase.get().application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        purchase.get().offer(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        purchase.get().tapText("Parents' authorization")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val capture = shadowOf(purchase.get()).nextStartedActivityForResult
        // The photo's destination comes from the capture intent's output URI, and two bytes are
        // written there as the photo.
        val photo = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        purchase.get().contentResolver.openOutputStream(photo)!!.use { it.write(byteArrayOf(7, 8)) }

        // Recreation replaces the activity instance, so the result below goes to a new screen.
        purchase.recreate()
        // The result carries no data, so the new instance has only the output URI it kept across
        // recreation to find the photo.
        shadowOf(purchase.get()).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null)
        idleUntil { backend.server.uploads.isNotEmpty() }

        // Exactly one upload is expected, so the photo is sent once after recreation.
        assertEquals(1, backend.server.uploads.size)
    }
}
