/*
 * The full event record. Every field has a default, so a model built with fields missing still
 * holds usable values. Start and end stay as text and are parsed into a new Calendar on each
 * access, and the small groups are wrapped anew each time.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel
import smallgroup.EventSmallGroups
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** An event as the backend gives it (dates as ISO-8601 text). */
class EventDetailModel(
    id: Int? = null,
    title: String = "",
    inscriptionStatus: EventBaseInscriptionStatus = EventBaseInscriptionStatus.CLOSED,
    private val start: String = "",
    private val end: String = "",
    val description: String? = null,
    val location: String? = null,
    val site: String? = null,
    val externalSubscriptionUrl: String? = null,
    val contact: EventContact = EventContact(),
    private val smallGroupItems: List<SmallGroupDomainModel>? = null,
    val banners: List<EventBanner>? = null,
    val color: EventColor? = null,
    val shareText: String? = null,
    val inscriptionData: EventInscriptionData = EventInscriptionData(),
    val ticketInfo: EventTicketInfo = EventTicketInfo(),
    val speakers: List<EventSpeaker>? = null,
    val schedule: List<EventScheduleItem>? = null,
) : EventBaseModel(id, title, inscriptionStatus) {
    /**
     * Each access parses again and returns a fresh Calendar, so changing it does not affect the
     * model.
     */
    val startDate: Calendar get() = calendar(start)
    val endDate: Calendar get() = calendar(end)
    val smallGroups: EventSmallGroups get() = EventSmallGroups(smallGroupItems)

    private fun calendar(text: String) = Calendar.getInstance().apply {
        // Locale.US keeps parsing independent of the device locale. The text needs an offset such
        // as "-03:00" or "Z", and an empty or malformed value makes parse throw ParseException.
        time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text)!!
    }
}

class EventBanner(val image: String? = null, val link: String? = null)

class EventColor(val color: Int? = null)

class EventSpeaker(val name: String = "", val bio: String? = null, val site: String? = null)

class EventScheduleItem(val time: String = "", val activity: String = "")

/** The fields each ticket's holder fills in; a file field takes an upload of one of [mimeTypes]. */
class EventInscriptionData(val fields: List<EventInscriptionField> = emptyList())

/**
 * file marks a field filled by upload, whose accepted types are mimeTypes;
 * EventTicketInfoFieldFileModel exposes them as an array.
 */
class EventInscriptionField(
    val name: String = "",
    val label: String = "",
    val file: Boolean = false,
    val mimeTypes: List<String> = emptyList(),
)

class EventTicketInfo(val prices: List<EventTicketPrice>? = null)

/**
 * id is the key the purchase selection uses for per-price quantities.
 */
class EventTicketPrice(val id: Int = 0, val name: String = "", val price: EventPrice? = null)

class EventPrice(val value: Double = 0.0, val currency: EventCurrency? = null)

enum class EventCurrency { BRL, USD, EUR }
