/*
 * The three outcomes of a 3-D Secure check on a payment.
 */
package br.com.velrerix.domain.model.paymentnew

enum class PaymentThreeDSecureAuthenticationStatus { AUTHENTICATED, NOT_AUTHENTICATED, CANCELED }
