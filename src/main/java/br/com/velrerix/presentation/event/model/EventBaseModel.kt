/*
 * Base of the event models, with an id, a title and inscriptions closed by default.
 * EventDetailModel extends it.
 */
package br.com.velrerix.presentation.event.model

/** What every event shows: its id, title and whether inscriptions are open. */
open class EventBaseModel(
    val id: Int? = null,
    val title: String = "",
    val inscriptionStatus: EventBaseInscriptionStatus = EventBaseInscriptionStatus.CLOSED,
) {
    enum class EventBaseInscriptionStatus { OPEN, CLOSED }
}
