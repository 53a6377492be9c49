/*
 * Logs the view_ticket_summary analytics event with the value, the currency and the number of
 * items rather than the items themselves.
 */
package purchasetracking

import analytics.AnalyticsEvent
import android.content.Context

/** Logs the purchase summary once the event is known: value, currency and items. */
class TicketSummaryTracker(private val context: Context) {
    fun track(value: Any?, currency: String, items: List<Any>) = AnalyticsEvent().apply {
        put("value", value)
        put("currency", currency)
        put("items", items.size)
    }.log(context, "view_ticket_summary")
}
