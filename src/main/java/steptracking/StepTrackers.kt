/*
 * Logs ticket-purchase navigation to analytics. Back presses record the step number. Forward and
 * backward moves share stepChange, which records both the from and to steps under the event name
 * each tracker passes.
 */
package steptracking

import analytics.AnalyticsEvent
import android.content.Context

/** Logs the purchase step (1-based) the person left with back. */
class BackPressTracker(private val context: Context) {
    fun track(step: Int) = AnalyticsEvent().apply { putInt("step", step) }.log(context, "ticket_purchase_back_press")
}

class BackwardTracker(private val context: Context) {
    fun track(from: Int, to: Int) = stepChange(context, "ticket_purchase_step_backward", from, to)
}

class ForwardTracker(private val context: Context) {
    fun track(from: Int, to: Int) = stepChange(context, "ticket_purchase_step_forward", from, to)
}

private fun stepChange(context: Context, name: String, from: Int, to: Int) =
    AnalyticsEvent().apply { putInt("from", from); putInt("to", to) }.log(context, name)
