/*
 * Builds the payer from the session's signed-in person as an id plus contact details.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import common.UserSession

/** Who pays: the signed-in person (none when nobody is signed in). */
data class PayerInfo(val id: String?, val details: PayerDetails?) {
    data class PayerDetails(val name: String?, val email: String?, val phone: String?)

    companion object {
        /**
         * Null without a person; the id is the email, else the phone, else null.
         */
        fun of(session: UserSession) = session.person?.let { PayerInfo(it.email ?: it.phone, PayerDetails(it.name, it.email, it.phone)) }
    }
}
