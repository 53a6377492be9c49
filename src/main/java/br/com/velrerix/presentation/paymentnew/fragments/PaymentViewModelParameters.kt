/*
 * Carries PaymentViewModel's input: donation data, or a ticket owner with default data.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import payment.PaymentData
import viewmodels.ViewModelOwner

/** A donation's payment data, or the view model of the tickets being paid for. */
class PaymentViewModelParameters(val data: PaymentData = PaymentData(), val owner: ViewModelOwner? = null) {
    /**
     * Lets callers pass just the owner.
     */
    constructor(owner: ViewModelOwner) : this(PaymentData(), owner)
}
