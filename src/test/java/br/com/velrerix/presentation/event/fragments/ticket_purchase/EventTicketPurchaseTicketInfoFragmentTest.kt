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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(AndroidJUnit4::class)
class EventTicketPurchaseTicketInfoFragmentTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Test
    fun aPickedFileIsUploadedAndShownOnItsField() {
        val splash = startApp().get()
        backend.pointTheAppAtIt()
        UserSession.instance.person = Person(name = "Ana Souza", email = "ana@example.org")
        val detail = openEventDetail(splash, 8, "Youth Camp")
        detail.findViewById<View>(R.id.event_detail_first_button).performClick()
        val purchase = Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        purchase.tapText("+")
        purchase.findViewById<View>(R.id.event_ticket_purchase_next).performClick()
        (purchase.viewWhere { it is EditText } as EditText).setText("Ana Souza")
        shadowOf(purchase.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        for (media in listOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI)) {
            val picker = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "files"; name = "Picker" } }
            shadowOf(purchase.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT, media), picker)
        }

        purchase.tapText("Parents' authorization")
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val pick = shadowOf(purchase).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val document = File(purchase.cacheDir, "authorization.pdf").apply { writeText("signed") }
        shadowOf(purchase).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        idleUntil { purchase.textsShown().contains("authorization.pdf") }

        assertEquals(listOf("authorization.pdf"), backend.server.uploads)
        purchase.findViewById<View>(R.id.event_ticket_purchase_next).performClick()
        assertEquals(2, purchase.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
    }
}
