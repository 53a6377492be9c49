/*
 * Loads what was filled in for one chosen ticket: setEventTicket stores the ticket and starts the
 * load, and getTicketInfo can be called again to reload. The result is published in
 * ticketInfoResource as loading, then success, empty or error.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.presentation.event.model.EventTicket
import br.com.velrerix.presentation.event.model.EventTicketModel
import kotlinx.coroutines.launch
import uistate.Resource

/** The signed-in person's tickets, and what was filled in for the ticket chosen. */
class EventTransactionListViewModel(
    private val transactionGateway: BackendApi,
    dataGateway: BackendApi,
    statusGateway: BackendApi,
) : ViewModel() {
    enum class EventTicketViewMode { TICKET_DETAIL, TICKET_LIST }

    private var ticket: EventTicket? = null
    private var viewMode = EventTicketViewMode.TICKET_DETAIL
    val ticketInfoResource = MutableLiveData<Resource<List<EventTicketModel>?>>()

    /**
     * Replaces the current ticket and fetches its info at once.
     */
    fun setEventTicket(ticket: EventTicket, mode: EventTicketViewMode) {
        this.ticket = ticket
        viewMode = mode
        getTicketInfo()
    }

    fun getTicketInfo() {
        // Without a ticket or a code nothing is loaded and the last resource stays.
        val code = ticket?.code ?: return
        ticketInfoResource.value = Resource.loading()
        viewModelScope.launch {
            ticketInfoResource.value = try {
                val info = transactionGateway.ticketInfo(code)
                // An empty list gives an empty resource rather than a success with no items.
                if (info.isEmpty()) Resource.empty() else Resource.success(info)
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }
}
