package paymentform

/** What the payment form was filled with. */
data class PaymentFormData(
    val paymentMethod: String?,
    val amount: Double?,
    val holderName: String? = null,
    val cardNumber: String? = null,
    val expirationMonth: Int? = null,
    val expirationYear: Int? = null,
    val cvv: String? = null,
)
