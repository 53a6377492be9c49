package payment

/** The payment's starting data: a donation has no preset amount. */
class PaymentData(val amount: Double? = null)
