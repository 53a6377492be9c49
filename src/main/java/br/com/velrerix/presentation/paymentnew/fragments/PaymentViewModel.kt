package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.BackendApi
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTotalAmount
import common.UserSession
import preferences.AppPreferences
import mapper.ResultMapper
import paymentmapper.PaymentMapper

class PaymentViewModel(
    request: Int?,
    parameters: PaymentViewModelParameters,
    gateway: BackendApi,
    userGateway: UserSession,
    sessionGateway: AppPreferences,
    resultMapper: ResultMapper<PaymentMapper>,
    application: Application,
) : ViewModel() {
    // Event ticket purchase: the payment of the tickets the owner's view model holds.
    private val ticketOwner = parameters.owner
    private val processingPayment = MutableLiveData(false)
    private val addingCard = MutableLiveData(false)
    private var amount: Double? = null

    fun getProcessingPayment(): MutableLiveData<Boolean> = processingPayment

    fun getAddingCard(): LiveData<Boolean> = addingCard

    fun updateAmount(amount: Double?, addingCard: Boolean) {
        this.amount = amount
        this.addingCard.value = addingCard
    }

    /** Starts paying [total] unless a payment is already on its way. */
    fun makePayment(total: EventTotalAmount?) {
        if (processingPayment.value == true || (total?.amount ?: amount) == null) return
        processingPayment.value = true
        ticketOwner?.viewModel?.buyTickets()
    }
}
