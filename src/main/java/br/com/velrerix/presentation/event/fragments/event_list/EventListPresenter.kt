/*
 * Declares an event list presenter taking a list type and an untyped gateway, neither kept as a
 * property.
 */
package br.com.velrerix.presentation.event.fragments.event_list

class EventListPresenter(
    items: EventListType,
    listGateway: Any,
)
