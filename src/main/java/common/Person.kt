/*
 * Every field is nullable and defaults to null, so any subset may be given.
 */
package common

data class Person(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val tertiaryGroup: TertiaryGroup? = null,
    val paymentInfo: PaymentInfo? = null,
    val wasUserValidated: Boolean? = null,
)
