/*
 * Shows one radio button per payment method and keeps the choice in the purchase view model's
 * paymentMethod, which the activity shares with the other purchase steps. Each button carries its
 * method in its tag. The check is restored from the current value when the view is built.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventPaymentMethod
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** Last purchase step: how to pay. */
class EventTicketPurchasePaymentFragment : Fragment() {
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RadioGroup(inflater.context).apply {
            // mapOf keeps insertion order, so the buttons appear as card, billet, then link.
            val titles = mapOf(
                EventPaymentMethod.CARD to R.string.event_ticket_purchase_pay_card,
                EventPaymentMethod.BILLET to R.string.event_ticket_purchase_pay_billet,
                EventPaymentMethod.PAYMENT_LINK to R.string.event_ticket_purchase_pay_link,
            )
            titles.forEach { (method, title) ->
                addView(RadioButton(context).apply {
                    // RadioGroup tracks the checked button by id, and the listener looks the
                    // button up by id, so each needs a unique one.
                    id = View.generateViewId()
                    tag = method
                    setText(title)
                    isChecked = viewModel.paymentMethod.value == method
                })
            }
            // Set after the buttons are added, so restoring the check does not write the value
            // back.
            setOnCheckedChangeListener { group, id -> viewModel.paymentMethod.value = group.findViewById<View>(id).tag as EventPaymentMethod }
        }
}
