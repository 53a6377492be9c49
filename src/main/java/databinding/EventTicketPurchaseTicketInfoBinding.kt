/*
 * Wraps event_ticket_purchase_ticket_info and exposes its tickets LinearLayout. lifecycleOwner and
 * viewModel are plain nullable properties with no setter logic, and the holder can be built
 * through inflate or around an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel

class EventTicketPurchaseTicketInfoBinding(val root: View) {
    val ticketsContainer: LinearLayout = root.findViewById(R.id.tickets_container)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: EventTicketPurchaseViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater) =
            EventTicketPurchaseTicketInfoBinding(inflater.inflate(R.layout.event_ticket_purchase_ticket_info, null, false))
    }
}
