/*
 * Declares a highlighted-events presenter whose one untyped constructor parameter is not kept.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

class EventHighlightedPresenter(
    listGateway: Any,
)
