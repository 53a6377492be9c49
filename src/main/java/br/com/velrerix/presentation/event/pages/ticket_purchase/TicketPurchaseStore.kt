/*
 * Holds the event and form handed over from the detail screen until the purchase view model reads
 * them.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventInscriptionData

/** The event whose tickets are about to be bought, handed from the detail screen to the purchase screen. */
class TicketPurchaseStore {
    var event: EventDetailModel? = null
        private set
    var form = EventInscriptionData()
        private set

    /**
     * Call before creating EventTicketPurchaseViewModel, which copies both values once in its
     * constructor.
     */
    fun prepare(event: EventDetailModel?, form: EventInscriptionData) {
        this.event = event
        this.form = form
    }
}
