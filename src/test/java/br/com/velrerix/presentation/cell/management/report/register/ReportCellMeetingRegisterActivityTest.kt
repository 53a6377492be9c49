/*
 * Drives the three-step cell meeting report on Robolectric against the server held by BackendRule.
 * Every test starts the app, points it at that server and creates the launcher. The register
 * activity is then built from the intent the launcher issued. The first test ticks a member, adds
 * a visitor through search, writes observations and sends, then checks what the server stored and
 * the result handed back. The second test opens by id after a report is already stored and checks
 * that the refusal keeps the screen open.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Activity
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.BackendRule
import br.com.velrerix.R
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.base.components.StepView
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberActivity
import br.com.velrerix.startApp
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class ReportCellMeetingRegisterActivityTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    private lateinit var caller: Activity
    private lateinit var screen: ReportCellMeetingRegisterActivity

    @Before
    fun startTheApp() {
        startApp()
        backend.pointTheAppAtIt()
        caller = reportCaller()
    }

    /**
     * The id is looked up inside one page's view because every page has its own next_button, so a
     * window-wide lookup could hit the wrong page.
     */
    private fun tap(page: Int, id: Int) = screen.page(page).findViewById<TextView>(id).performClick()

    /**
     * This is the index of the first selected child of the StepView: after one next tap from the
     * start, child 1 is selected, so it gives 1. It throws when no child is selected.
     */
    private val step get() = screen.findViewById<StepView>(R.id.step_view).let { v -> (0 until v.childCount).first { v.getChildAt(it).isSelected } }

    @Test
    fun aReportIsFilledOverThreeStepsAndSent() {
        ReportCellMeetingRegisterActivity.startWithReport(caller, 5, ReportCellMeetingUI(7, 3, "Hope"))
        screen = startedFrom<ReportCellMeetingRegisterActivity>(caller).activity
        // Members arrive asynchronously from the server, so page 0 is empty until the load
        // completes.
        idleUntil { screen.members(0).isNotEmpty() }
        assertEquals("Report: Hope", screen.title)
        assertEquals(mapOf("Ana Souza" to false, "Carlos Dias" to false), screen.members(0))

        // leaving asks first; staying keeps the screen
        screen.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The back press shows a confirmation dialog, and the negative button dismisses it without
        // finishing.
        assertFalse(screen.isFinishing)

        (screen.page(0).findViewById<LinearLayout>(R.id.members_container).getChildAt(0) as CheckBox).performClick()
        tap(0, R.id.next_button)
        assertEquals(1, step)
        assertEquals(mapOf("Rita Alves" to false), screen.members(1))

        // a visitor found by the search joins the cell and the list, ticked
        tap(1, R.id.search_button)
        // The search button starts the search activity for a result from the register screen, not
        // from the caller.
        val search = startedFrom<ReportCellMeetingRegisterSearchMemberActivity>(screen)
        search.activity.findViewById<EditText>(R.id.search_input).setText("br")
        val results = search.activity.findViewById<LinearLayout>(R.id.results_container)
        // Results load after the text changes, so the test waits for the first row.
        idleUntil { results.childCount > 0 }
        assertEquals("Bruno Lima", (results.getChildAt(0) as TextView).text)
        results.getChildAt(0).performClick()
        // Tapping a result finishes the search activity, and returnTo then delivers its result to
        // the register screen.
        idleUntil { search.activity.isFinishing }
        search.returnTo()
        // The found visitor is appended to page 1 already ticked, while the existing row stays
        // unticked.
        assertEquals(mapOf("Rita Alves" to false, "Bruno Lima" to true), screen.members(1))
        assertEquals("Visitor added", screen.snackbarText())

        // a step tap goes back only
        screen.findViewById<StepView>(R.id.step_view).getChildAt(0).performClick()
        assertEquals(0, step)
        screen.findViewById<StepView>(R.id.step_view).getChildAt(2).performClick()
        assertEquals(0, step)

        // Two next taps are needed to reach step 2 again after going back to step 0.
        tap(0, R.id.next_button)
        tap(1, R.id.next_button)
        assertEquals(2, step)
        screen.page(2).findViewById<EditText>(R.id.observations_input).setText("Good meeting")
        tap(2, R.id.next_button)
        // A dialog is showing right after the final next tap, while the send is still in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idleUntil { screen.isFinishing }

        // getValue throws if the server stored nothing under meeting 7.
        val report = backend.server.cellReports.getValue(7)
        // The participants and visitors arrays are compared as JSON text, each with exactly one
        // id.
        assertEquals("[1]", report["participants"].toString())
        assertEquals("[50]", report["visitors"].toString())
        assertEquals("Good meeting", report["observations"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The returned meeting equals the one passed in, plus a fourth field filled in by the
        // send.
        assertEquals(ReportCellMeetingUI(7, 3, "Hope", "2026-05-12"),
            shadowOf(screen).resultIntent.getParcelableExtra<ReportCellMeetingUI>("br.com.velrerix.meeting_report"))
    }

    @Test
    fun startedWithAnIdTheMeetingIsLoadedAndARefusedSendShowsTheBackendsReason() {
        // An entry already stored under 7 is what makes the send below come back refused.
        backend.server.cellReports[7] = JsonObject()
        ReportCellMeetingRegisterActivity.startWithId(caller, 5, 7)
        screen = startedFrom<ReportCellMeetingRegisterActivity>(caller).activity
        // Opened by id, the meeting's name comes from the server, so the title appears only once
        // loading finishes.
        idleUntil { screen.title == "Report: Hope" }

        tap(0, R.id.next_button)
        tap(1, R.id.next_button)
        tap(2, R.id.next_button)
        // Nothing is ticked, yet the three taps still reach the send, and the refusal text arrives
        // asynchronously.
        idleUntil { screen.snackbarText() != null }

        assertEquals("This meeting was already reported", screen.snackbarText())
        // After the refusal the sending dialog is closed and the screen stays open with the
        // server's reason in the snackbar.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(screen.isFinishing)
    }
}
