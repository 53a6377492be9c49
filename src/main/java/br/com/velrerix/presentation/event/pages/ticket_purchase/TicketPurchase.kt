/*
 * Request and response shapes for the ticket purchase and user unlock calls, plus small holders
 * for the payment method and the total.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

/** What is sent to buy tickets: the buyer, how they pay and each ticket's filled-in fields. */
class TicketPurchase(
    val buyerName: String?,
    val buyerEmail: String?,
    val method: EventPaymentMethod,
    val tickets: List<PurchasedTicket>,
)

/**
 * fields maps each field definition's name to its entered value, as buyTickets builds it.
 */
class PurchasedTicket(val priceId: Int, val fields: Map<String, String?>)

enum class EventPaymentMethod { CARD, BILLET, PAYMENT_LINK }

class EventTotalAmount(val amount: Double?)

/** Why payments are refused to the buyer (a blocked account), as the backend explains it. */
class EventPaymentInfo(val paymentDetails: PaymentDetails? = null)

class PaymentDetails(val title: String? = null, val subtitle: String? = null, val message: String? = null)

class UnlockUserRequest(val email: String?)

/**
 * A non-null message is shown in place of the collector's default text.
 */
class UnlockUserResponse(val unlocked: Boolean = false, val message: String? = null)
