/*
 * Lists the purchase steps in page order, each with its title and a factory for its fragment. The
 * pager and the view model's page indexes depend on this order: index 0 selects tickets and the
 * last index triggers the purchase.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.ui

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchasePaymentFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseSelectionFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseTicketInfoFragment

/**
 * page is a constructor reference, so each call creates a new fragment.
 */
enum class TicketPurchaseStep(@StringRes val titleRes: Int, val page: () -> Fragment) {
    TICKETS(R.string.event_ticket_purchase_step_tickets, ::EventTicketPurchaseSelectionFragment),
    INFO(R.string.event_ticket_purchase_step_info, ::EventTicketPurchaseTicketInfoFragment),
    PAYMENT(R.string.event_ticket_purchase_step_payment, ::EventTicketPurchasePaymentFragment),
}
