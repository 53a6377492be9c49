/*
 * One event's tickets from a purchase, serializable so it can travel between screens.
 * selectedTicketPos picks the ticket that owner, type and QR visibility read from. The position
 * label counts from one.
 */
package br.com.velrerix.presentation.event.model

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.R
import java.io.Serializable

/** A purchase's tickets for one event, as the ticket list and ticket detail show them. */
class EventTransactionListModel(
    val eventTitle: String? = null,
    private val eventStart: Long = 0,
    val startSpecificDate: String? = null,
    val local: String? = null,
    private val tickets: List<EventTicket> = emptyList(),
) : Serializable {
    /**
     * Not range-checked: out of range, selectedTicket, owner and type are null and the QR code is
     * shown.
     */
    var selectedTicketPos = 0

    /**
     * A new LiveData on each access, holding the fixed list.
     */
    val ticketList: LiveData<List<EventTicket>> get() = MutableLiveData(tickets)
    val selectedTicket get() = tickets.getOrNull(selectedTicketPos)
    val ticketOwnerName get() = selectedTicket?.ownerName
    val ticketType get() = selectedTicket?.type

    /** A ticket passed on to someone else has no code to show here. */
    fun showQrCode() = selectedTicket?.transferred != true

    fun showTicketOwnerName() = !ticketOwnerName.isNullOrBlank()

    /**
     * Example: position 0 of three tickets gives the arguments 1 and 3.
     */
    fun getTicketPositionLabel(context: Context) = context.getString(R.string.event_ticket_position, selectedTicketPos + 1, tickets.size)

    /**
     * eventStart is in epoch milliseconds. The flags show weekday, date and year, without the
     * time.
     */
    fun getFormattedDateToShowOnTicket(context: Context): String =
        DateUtils.formatDateTime(context, eventStart, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR)
}

class EventTicket(
    val code: String = "",
    val qrCodeContent: String = "",
    val ownerName: String? = null,
    val type: String? = null,
    val transferred: Boolean = false,
) : Serializable

/** One filled-in field of a ticket. */
class EventTicketModel(val label: String = "", val value: String? = null)
