/*
 * Holds the donation payment state shared by the payment screens, and also starts event ticket
 * purchases. On creation it loads donation types once; the fragment writes the chosen type and
 * amount and moves paymentStep. The ticket path is separate: updateAmount stores an amount and a
 * card flag, and makePayment refuses a second start before asking the owner's view model to buy.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import app.data.DonationType
import billing.BillingInfo
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTotalAmount
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import common.UserSession
import kotlinx.coroutines.launch
import mapper.ResultMapper
import paymentform.PaymentFormData
import paymentmapper.PaymentMapper
import preferences.AppPreferences

/**
 * The payment form's state: the donation chosen, the step shown, the form's data once sent
 * ([paymentData]) and the charge's result.
 */
class PaymentViewModel(
    request: Int?,
    parameters: PaymentViewModelParameters,
    gateway: BackendApi,
    session: UserSession,
    preferences: AppPreferences,
    resultMapper: ResultMapper<PaymentMapper>,
    application: Application,
) : ViewModel() {
    class Donation(amount: Double?) {
        /**
         * Exposed read-only; only the init block fills it.
         */
        val types: LiveData<List<DonationType>> = MutableLiveData(emptyList())
        val donationType = MutableLiveData<DonationType?>()
        val amount = MutableLiveData(amount)
    }

    val donation = Donation(parameters.data.amount)
    val paymentData = MutableLiveData<PaymentFormData?>()
    val paymentInfo: PayerInfo? = PayerInfo.of(session)
    val initialStep = PaymentStep.CHOOSE_DONATION
    val paymentStep = MutableLiveData(initialStep)
    /**
     * The fragment reads it with get() once a success step arrives, so it has to be set before
     * that step.
     */
    val paymentResult = ObservableField<BillingInfo>()

    init {
        viewModelScope.launch {
            // On failure types stay empty, so the fragment offers no choice.
            runCatching { gateway.donationTypes() }.onSuccess { (donation.types as MutableLiveData).value = it }
        }
    }

    // Event ticket purchase: the payment of the tickets the owner's view model holds.
    private val ticketOwner = parameters.owner
    private val processingPayment = MutableLiveData(false)
    private val addingCard = MutableLiveData(false)
    /**
     * Fallback for makePayment when the given total has no amount.
     */
    private var amount: Double? = null

    fun getProcessingPayment(): MutableLiveData<Boolean> = processingPayment

    fun getAddingCard(): LiveData<Boolean> = addingCard

    fun updateAmount(amount: Double?, addingCard: Boolean) {
        this.amount = amount
        this.addingCard.value = addingCard
    }

    /** Starts paying [total] unless a payment is already on its way. */
    fun makePayment(total: EventTotalAmount?) {
        // For example, a null total after updateAmount(null, false) gives null, and nothing
        // starts.
        if (processingPayment.value == true || (total?.amount ?: amount) == null) return
        processingPayment.value = true
        // Without an owner or its view model the flag is still set, but nothing is bought.
        ticketOwner?.viewModel?.buyTickets()
    }
}
