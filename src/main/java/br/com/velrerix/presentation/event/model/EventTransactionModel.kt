/*
 * The purchase answer. Payment flags tell a billet from a payment link, and the transient fields
 * carry screen callbacks and whether the billet digits were copied. A null id marks an empty
 * transaction.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData

/** A ticket purchase as the backend answers it: paid, a billet to pay, or a payment link. */
class EventTransactionModel(
    val id: Int? = null,
    val payment: Payment = Payment(),
    val entity: Entity = Entity(),
    val billetDigitsRaw: String? = null,
) {
    class Payment(val isBillet: Boolean = false, val isPaymentLink: Boolean = false)

    class Entity(val paymentUrl: String? = null)

    @Transient var closeDialog: (() -> Unit)? = null
    @Transient var copyCode: (() -> Unit)? = null
    @Transient val digitsCopied = MutableLiveData(false)
}

fun EventTransactionModel.isEmptyTransaction() = id == null
