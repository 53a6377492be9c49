/*
 * Builds the backend's DonationRequest from the method, the form data, the resource, the captcha
 * token and an optional card.
 */
package donationmapper

import app.data.DonationRequest
import cardpayment.CreditCard
import paymentform.PaymentFormData

/** The donation the backend is asked to charge, from the form's data. */
class DonationMapper {
    /**
     * A form with no amount asks for 0.0.
     */
    fun request(method: String, data: PaymentFormData, resourceUri: String, captchaToken: String, card: CreditCard? = null) =
        DonationRequest(method, resourceUri, data.amount ?: 0.0, captchaToken, card)
}
