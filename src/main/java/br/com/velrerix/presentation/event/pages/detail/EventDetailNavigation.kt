/*
 * Pairs one navigation option with an optional payload, such as a URL or the event.
 */
package br.com.velrerix.presentation.event.pages.detail

class EventDetailNavigation(val options: EventDetailNavigationOptions, val payload: Any? = null)
