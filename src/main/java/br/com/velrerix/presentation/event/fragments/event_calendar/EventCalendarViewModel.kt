/*
 * Declares a calendar view model whose one untyped constructor parameter is not kept as a
 * property.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

class EventCalendarViewModel(
    listGateway: Any,
)
