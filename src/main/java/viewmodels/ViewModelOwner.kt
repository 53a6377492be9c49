package viewmodels

import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel

/** The screen's view model that a payment is made for; it sends the purchase once payment starts. */
class ViewModelOwner(val viewModel: EventTicketPurchaseViewModel)
