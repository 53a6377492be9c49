/*
 * Steps of the payment flow; the fragment compares their ordinals, so reordering changes which
 * panel shows.
 */
package br.com.velrerix.presentation.paymentnew.model

/** In the order the payer goes through them: back returns to the one before. */
enum class PaymentStep {
    CHOOSE_DONATION,
    CHOOSE_PAYMENT_FORM,
    LOADING_PAYMENT_ON_SCREEN,
    BILLET_SUCCESS_PAYMENT,
    PIX_SUCCESS_PAYMENT,
    CREDIT_CARD_SUCCESS_PAYMENT,
}
