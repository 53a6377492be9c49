/*
 * Adds a new participant from the report's first page and checks what reaches the server. The
 * report screen is opened through the shared helpers, and its add button starts the add-member
 * activity for a result. The test then exercises that screen's phone-consent rule, its empty-name
 * check, the birth date picker and a gallery photo. Finally it finishes the activity and returns
 * the result to the report. The server must have received exactly one member with the normalised
 * phone, and the report must list the new person ticked.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterActivity
import br.com.velrerix.presentation.cell.management.report.register.members
import br.com.velrerix.presentation.cell.management.report.register.page
import br.com.velrerix.presentation.cell.management.report.register.reportCaller
import br.com.velrerix.presentation.cell.management.report.register.snackbarText
import br.com.velrerix.presentation.cell.management.report.register.startedFrom
import br.com.velrerix.startApp
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AndroidJUnit4::class)
class ReportCellMeetingRegisterAddMemberActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Test
    fun aNewParticipantWithPhotoBirthDateAndPhoneJoinsTheReport() {
        startApp()
        backend.pointTheAppAtIt()
        val caller = reportCaller()
        ReportCellMeetingRegisterActivity.startWithReport(caller, 5, ReportCellMeetingUI(7, 3, "Hope"))
        val report = startedFrom<ReportCellMeetingRegisterActivity>(caller).activity
        // The add button lives on page 0, which exists only once its member list has loaded.
        idleUntil { report.members(0).isNotEmpty() }
        report.page(0).findViewById<Button>(R.id.add_button).performClick()
        val added = startedFrom<ReportCellMeetingRegisterAddMemberActivity>(report)
        val screen = added.activity
        assertEquals("New participant", screen.title)

        // the consent box follows the phone's validity
        val phone = screen.findViewById<EditText>(R.id.phone_edit_text)
        val consent = screen.findViewById<CheckBox>(R.id.phone_check_box)
        // With 11 digits the consent box is enabled, with 4 digits it is disabled, so consent
        // tracks phone validity on every text change.
        phone.setText("11987654321")
        assertTrue(consent.isEnabled)
        phone.setText("1198")
        assertFalse(consent.isEnabled)
        // With no name the add is rejected with a snackbar before anything is posted, so the
        // server still has no members at this point.
        screen.findViewById<Button>(R.id.add_button).performClick()
        assertEquals("Fill in the name", screen.snackbarText())
        phone.setText("11987654321")
        consent.performClick()
        screen.findViewById<EditText>(R.id.name_edit_text).setText("Joana Prado")

        // the birth date from the picker
        screen.findViewById<EditText>(R.id.date_edit_text).performClick()
        // The date field shows the MaterialDatePicker through a fragment transaction, which must
        // run before the picker can be found.
        screen.supportFragmentManager.executePendingTransactions()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        // Confirming without choosing a day accepts the picker's default selection, so the test
        // only checks that some text was written.
        picker.requireDialog().findViewById<Button>(com.google.android.material.R.id.confirm_button).performClick()
        assertNotEquals("", screen.findViewById<EditText>(R.id.date_edit_text).text.toString())

        // a photo from the gallery, cropped
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        screen.findViewById<ImageView>(R.id.photo_image_view).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val gallery = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.action)
        // A real 40 by 30 PNG is written so the screen has decodable image data to load after the
        // pick.
        val image = File(screen.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The image is decoded and set off the main flow, and a BitmapDrawable appears only once
        // that finishes.
        idleUntil { screen.findViewById<ImageView>(R.id.photo_image_view).drawable is android.graphics.drawable.BitmapDrawable }

        screen.findViewById<Button>(R.id.add_button).performClick()
        idleUntil { screen.isFinishing }
        added.returnTo()

        // single fails unless exactly one member was posted, so the earlier rejected add must not
        // have sent anything.
        val posted = backend.server.cellMembers.single()
        assertEquals("Joana Prado", posted["name"].asString)
        // The eleven typed digits come back prefixed with +55.
        assertEquals("+5511987654321", posted["phone"].asString)
        assertTrue(posted["acceptTerms"].asBoolean)
        assertEquals("participant", posted["status"].asString)
        // The picked date is sent as a 10-character string.
        assertEquals(10, posted["birthDate"].asString.length)
        assertTrue(posted["photo"].asString.isNotEmpty())
        // After returnTo the new participant is listed on page 0 and ticked as present.
        assertEquals(true, report.members(0)["Joana Prado"])
    }
}
