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
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import common.UserSession
import kotlinx.coroutines.launch
import mapper.ResultMapper
import paymentform.ShareCallbacks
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
    userGateway: UserSession,
    sessionGateway: AppPreferences,
    resultMapper: ResultMapper<PaymentMapper>,
    application: Application,
) : ViewModel() {
    class Donation(amount: Double?) {
        val types: LiveData<List<DonationType>> = MutableLiveData(emptyList())
        val donationType = MutableLiveData<DonationType?>()
        val amount = MutableLiveData(amount)
    }

    val donation = Donation(parameters.data.amount)
    val paymentData = MutableLiveData<ShareCallbacks?>()
    val paymentInfo: PayerInfo? = PayerInfo.of(userGateway)
    val initialStep = PaymentStep.CHOOSE_DONATION
    val paymentStep = MutableLiveData(initialStep)
    val paymentResult = ObservableField<BillingInfo>()

    init {
        viewModelScope.launch {
            runCatching { gateway.donationTypes() }.onSuccess { (donation.types as MutableLiveData).value = it }
        }
    }
}
