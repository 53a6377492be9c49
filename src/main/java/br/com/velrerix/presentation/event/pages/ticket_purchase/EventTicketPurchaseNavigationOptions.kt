/*
 * Navigation commands the purchase view model publishes; data holds the target page index or the
 * validation Throwable.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

enum class EventTicketPurchaseNavigationOptions { NEXT, BACK, BUY_TICKETS, VALIDATION_ERROR }

class EventTicketPurchaseNavigation(val options: EventTicketPurchaseNavigationOptions, val data: Any? = null)
