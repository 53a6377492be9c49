/*
 * Reads the payment info of the running session's person, giving null when no person is set.
 */
package br.com.velrerix.domain.usecase.user

import common.PaymentInfo
import common.UserSession

class GetUserUseCase(private val session: UserSession) {
    fun paymentInfo(): PaymentInfo? = session.person?.paymentInfo
}
