/*
 * Runs donation payments and exposes their progress as LiveData. Each payWith method builds a
 * request through DonationMapper with its method name and hands it to pay. pay posts Loading,
 * calls the backend, keeps the returned BillingInfo as the pending charge and maps it to success
 * or a refused error. A card needing 3-D Secure is then confirmed against that pending charge.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import billing.BillingInfo
import br.com.velrerix.R
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.presentation.event.pages.ticket_purchase.UnlockUserRequest
import br.com.velrerix.presentation.paymentnew.fragments.PayerInfo
import cardpayment.CreditCard
import common.UserSession
import donationmapper.DonationMapper
import events.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import paymentform.PaymentFormData
import preferences.AppPreferences
import state.UiState

/**
 * Charges a donation made during a live. A billet or pix answers with its code; a card must come
 * back paid, or pass 3-D Secure first.
 */
class LiveDetailDonationViewModel(
    feelingDataRemove: AppPreferences,
    private val mapper: DonationMapper,
    private val feelingGateway: BackendApi,
    checkGateway: UserSession,
    private val donate: BackendApi,
    private val application: Application,
) : ViewModel() {
    val closeRequest: LiveData<Event<Boolean>> = MutableLiveData()
    val paymentState: LiveData<UiState<*>> = MutableLiveData()
    /**
     * Starts from the user session's payer details; unlockUser reads its email from here.
     */
    val paymentInfo: LiveData<PayerInfo?> = MutableLiveData(PayerInfo.of(checkGateway))
    /**
     * Replays the last state, so a collector that subscribes late still sees the latest loading,
     * success or error.
     */
    val unlockUserState: SharedFlow<UiState<*>> = MutableSharedFlow(replay = 1)

    /**
     * The last charge returned by pay, refused ones included. onThreeDSecureResult takes the
     * charge id from it.
     */
    private var pending: BillingInfo? = null

    fun payWithBillet(data: PaymentFormData, resourceUri: String, captchaToken: String) =
        pay { donate.donate(mapper.request("billet", data, resourceUri, captchaToken)) }

    fun payWithPix(data: PaymentFormData, resourceUri: String, captchaToken: String) =
        pay { donate.donate(mapper.request("pix", data, resourceUri, captchaToken)) }

    fun payWithCreditCard(card: CreditCard, data: PaymentFormData, resourceUri: String, captchaToken: String) =
        pay { donate.donate(mapper.request("card", data, resourceUri, captchaToken, card)) }

    fun onThreeDSecureResult(status: PaymentThreeDSecureAuthenticationStatus) {
        // Without an earlier charge there is nothing to confirm, and the result is ignored.
        val billing = pending ?: return
        if (status == PaymentThreeDSecureAuthenticationStatus.AUTHENTICATED) {
            // Confirmation goes through pay again, so it shows Loading and is judged by the same
            // rules as the first charge.
            pay { donate.confirmDonation(billing.id) }
        } else {
            state(UiState.UiStateError<Nothing>(null, application.getString(R.string.payment_not_authenticated)))
        }
    }

    fun unlockUser() {
        val state = unlockUserState as MutableSharedFlow
        viewModelScope.launch {
            state.emit(UiState.UiStateLoading<Nothing>())
            // check turns an unlocked flag of false into an exception, so that case ends as an
            // error like a failed call. A missing payer or email sends a null email.
            state.emit(runCatching { check(feelingGateway.unlockUser(UnlockUserRequest(paymentInfo.value?.details?.email)).unlocked) }.fold({ UiState.UiStateSuccess(Unit) }, { UiState.UiStateError<Nothing>(it, it.message.orEmpty()) }))
        }
    }

    fun close() {
        (closeRequest as MutableLiveData).value = Event(true)
    }

    private fun pay(call: suspend () -> BillingInfo) {
        // Set before launching, so observers see Loading at once.
        state(UiState.UiStateLoading<Nothing>())
        viewModelScope.launch {
            val billing = try {
                call()
            } catch (e: Exception) {
                return@launch state(UiState.UiStateError<Nothing>(e, application.getString(R.string.payment_error)))
            }
            pending = billing
            // For example, a card answer with status "pending" and no 3-D Secure URL is refused.
            // The same answer carrying a URL counts as success and hands the billing to the
            // observer.
            val paid = billing.isBillet || billing.isPix || billing.status == "paid" || billing.threeDSecureUrl != null
            state(if (paid) UiState.UiStateSuccess(billing) else UiState.UiStateError<Nothing>(null, application.getString(R.string.payment_refused)))
        }
    }

    private fun state(state: UiState<*>) {
        (paymentState as MutableLiveData).value = state
    }
}
