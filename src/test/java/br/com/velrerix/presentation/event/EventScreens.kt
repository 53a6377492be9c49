/*
 * Shared helpers for the event screen tests. openEventDetail starts EventDetailActivity as the app
 * does, or builds it from a given intent, and returns only after its view model reports success.
 * textsShown and viewWhere walk the window's views depth-first, skipping any subtree whose root is
 * not VISIBLE, and tapText clicks the first shown TextView with the exact text.
 */
package br.com.velrerix.presentation.event

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.idleUntil
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.model.Status
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens an event's detail as the app does and waits for it to load. */
fun openEventDetail(from: Activity, id: Int, title: String): EventDetailActivity {
    EventDetailActivity.start(from, id, title)
    // The detail is built from the intent that start queued on the launcher.
    return openEventDetail(shadowOf(from).nextStartedActivity)
}

fun openEventDetail(intent: Intent): EventDetailActivity {
    val detail = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
    // Polling stops only on SUCCESS, so a load that never succeeds keeps this waiting.
    idleUntil { detail.viewModel.detailState.value?.status == Status.SUCCESS }
    return detail
}

/** The shown views (of the window of [root]) whose text is [text]. */
fun View.textsShown(): List<String> = when {
    // A hidden view drops its whole subtree, so a TextView inside a GONE group never appears in
    // the list.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textsShown() }
    else -> emptyList()
}

fun Activity.textsShown() = window.decorView.textsShown()

/** The first shown view of the window that matches. */
fun Activity.viewWhere(match: (View) -> Boolean): View? = window.decorView.viewWhere(match)

/**
 * The walk is pre-order: a matching ViewGroup returns itself before its children are searched.
 */
private fun View.viewWhere(match: (View) -> Boolean): View? = when {
    visibility != View.VISIBLE -> null
    match(this) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewWhere(match) }
    else -> null
}

/**
 * The double-bang throws when no shown TextView has exactly this text.
 */
fun Activity.tapText(text: String) = viewWhere { it is TextView && it.text.toString() == text }!!.performClick()
