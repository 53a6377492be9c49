package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Application
import androidx.lifecycle.ViewModel
import mapper.ResultMapper
import paymentmapper.PaymentMapper

class PaymentViewModel(
    request: Int?,
    parameters: PaymentViewModelParameters,
    gateway: Any,
    userGateway: Any,
    sessionGateway: Any,
    resultMapper: ResultMapper<PaymentMapper>,
    application: Application,
) : ViewModel()
