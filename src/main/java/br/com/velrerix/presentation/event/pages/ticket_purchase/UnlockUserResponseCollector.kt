/*
 * Collects unlock responses from the purchase view model and reports each one in a snackbar over
 * the activity's content view.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import br.com.velrerix.R
import kotlinx.coroutines.flow.FlowCollector
import utils.SnackbarUtils

/** Tells the buyer how the unlock request went; once unlocked, the next payment attempt is sent. */
class UnlockUserResponseCollector(private val activity: EventTicketPurchaseActivity) : FlowCollector<UnlockUserResponse> {
    override suspend fun emit(value: UnlockUserResponse) {
        // Only a successful unlock clears the payment view model's processing flag; a refusal
        // leaves it as it was.
        if (value.unlocked) activity.paymentViewModel.getProcessingPayment().value = false
        // The backend's message wins; otherwise a default text is chosen by the outcome.
        val text = value.message ?: activity.getString(
            if (value.unlocked) R.string.blocked_user_unlocked else R.string.event_ticket_purchase_buy_ticket_error,
        )
        SnackbarUtils.showText(activity, activity.findViewById(android.R.id.content), text)
    }
}
