/*
 * For each ticket price of the event, builds a row with the name and price, a minus button, the
 * count and a plus button. The buttons ask the purchase view model to change that price's quantity
 * by one, and the count follows the quantities map. Prices are read once at view creation, so a
 * null detail gives no rows.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.text.NumberFormat

/** First purchase step: how many tickets of each price. */
class EventTicketPurchaseSelectionFragment : Fragment() {
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        viewModel.getEventDetail().value?.ticketInfo?.prices.orEmpty().forEach { price ->
            val quantity = TextView(inflater.context)
            list.addView(LinearLayout(inflater.context).apply {
                // Given zero width and weight 1 below, this label fills the spare room and pushes
                // the buttons right.
                addView(TextView(context).apply {
                    // Formats with the device locale's currency, and a price with no value shows
                    // as zero.
                    text = "${price.name} ${NumberFormat.getCurrencyInstance().format(price.price?.value ?: 0.0)}"
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(context).apply { text = "−"; setOnClickListener { viewModel.changeQuantity(price.id, -1) } })
                addView(quantity)
                addView(Button(context).apply { text = "+"; setOnClickListener { viewModel.changeQuantity(price.id, 1) } })
            })
            // One observer per row on the shared map. A price with no entry shows 0.
            viewModel.quantities.observe(viewLifecycleOwner) { quantity.text = "${it[price.id] ?: 0}" }
        }
        return list
    }
}
