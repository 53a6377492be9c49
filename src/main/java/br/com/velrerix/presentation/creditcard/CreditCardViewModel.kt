package br.com.velrerix.presentation.creditcard

import android.app.Application
import androidx.lifecycle.ViewModel
import creditcardmapper.CreditCardErrorMapper
import donationmapper.CreditCardMapper
import donationmapper.DonationMapper
import mapper.ResultMapper

class CreditCardViewModel(
    creditCardGateway: Any,
    checkGateway: Any,
    resource: ResultMapper<CreditCardMapper>,
    donationRequest: DonationMapper,
    resourceError: ResultMapper<CreditCardErrorMapper>,
    application: Application,
) : ViewModel()
