/*
 * Immutable value for one card payment: an Int amount, card text fields and a FlagUI.
 */
package cardpayment

import br.com.velrerix.presentation.payment.FlagUI

data class CreditCard(val amount: Int, val name: String, val number: String, val expiration: String, val cvv: String, val flag: FlagUI)
