/*
 * A single flag held in Person.paymentInfo; isActive is its whole state.
 */
package common

data class PaymentInfo(val isActive: Boolean)
