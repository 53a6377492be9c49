/*
 * Finds the ticket purchase views once. Setting the view model wires back and next to it with the
 * current page index. Setting the lifecycle owner starts showing the total amount as currency in
 * the device's default locale.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.base.components.PagingViewPager
import br.com.velrerix.presentation.base.components.StepView
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import java.text.NumberFormat

class EventTicketPurchaseActivityBinding(val root: View) {
    class ToolbarBinding(val toolbar: Toolbar)

    val includeToolbar = ToolbarBinding(root.findViewById(R.id.toolbar))
    val stepsView: StepView = root.findViewById(R.id.steps_view)
    val viewPager: PagingViewPager = root.findViewById(R.id.view_pager)
    val total: TextView = root.findViewById(R.id.event_ticket_purchase_total)
    val backButton: Button = root.findViewById(R.id.event_ticket_purchase_back)
    val nextButton: Button = root.findViewById(R.id.event_ticket_purchase_next)

    /** Back and next act on the page shown. */
    var viewModel: EventTicketPurchaseViewModel? = null
        set(value) {
            field = value
            // The page index is read at click time, not when the listener is set.
            backButton.setOnClickListener { value?.back(viewPager.currentItem) }
            nextButton.setOnClickListener { value?.next(viewPager.currentItem) }
        }

    /** The total follows the tickets chosen while this owner is alive. */
    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            value ?: return
            // Set viewModel first: if it is still null here, nothing is observed, and setting it
            // later does not start the observer. A null total shows as 0.0 in the locale's
            // currency format.
            viewModel?.getTotalAmount()?.observe(value) { total.text = NumberFormat.getCurrencyInstance().format(it?.amount ?: 0.0) }
        }
}
