/*
 * Robolectric helpers for the cell report register tests. A bare AppCompatActivity acts as the
 * launcher, and startedFrom builds whichever activity it last started for a result, using that
 * same intent. Started.returnTo later feeds that activity's result back through receiveResult, so
 * the launcher's result handling runs. page finds a pager page by its "page" argument, and members
 * reads that page's rows.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import br.com.velrerix.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The screen that opens the report (the meeting list, not in this app yet). */
fun reportCaller(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

/** Starts, as Android would, the activity [from] asked for last; [returnTo] hands [from] what it returned. */
class Started<A : Activity>(val activity: A, private val from: Activity, private val request: Intent) {
    // Call this only after the started activity has set its result and finished; passing the
    // original request intent lets the launcher match the reply to its request.
    fun returnTo() = shadowOf(from).receiveResult(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
}

inline fun <reified A : Activity> startedFrom(from: Activity): Started<A> {
    // This takes the launcher's latest for-result start off Robolectric's queue, so each start can
    // be built only once.
    val request = shadowOf(from).nextStartedActivityForResult.intent
    return Started(Robolectric.buildActivity(A::class.java, request).setup().get(), from, request)
}

/**
 * first throws NoSuchElementException when no attached page fragment has that position, and
 * requireView throws before the page's view exists.
 */
fun ReportCellMeetingRegisterActivity.page(position: Int) = supportFragmentManager.fragments
    .filterIsInstance<ReportCellMeetingRegisterPageFragment>().first { it.requireArguments().getInt("page") == position }.requireView()

/** The page's people, each with whether they are ticked as present. */
fun ReportCellMeetingRegisterActivity.members(position: Int) = page(position).findViewById<LinearLayout>(R.id.members_container)
    .children.map { it as CheckBox }.associate { it.text.toString() to it.isChecked }

/** The snackbar's text once it is shown (Snackbar shows on the next message of the main looper). */
fun Activity.snackbarText(): String? = shadowOf(android.os.Looper.getMainLooper()).idle().let { _ -> window }.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
