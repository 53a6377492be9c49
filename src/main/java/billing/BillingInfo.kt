package billing

/** A donation's charge as the backend answers it: a billet or pix code to pay, or a card charge. */
data class BillingInfo(
    val id: Int,
    val status: String,
    val isBillet: Boolean = false,
    val isPix: Boolean = false,
    val code: String? = null,
    val threeDSecureUrl: String? = null,
    val threeDSecureData: String? = null,
)
