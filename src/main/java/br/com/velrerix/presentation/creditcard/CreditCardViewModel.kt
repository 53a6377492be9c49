/*
 * Declares a view model whose constructor takes two backend gateways, mappers and the application
 * but keeps none of them, so it has no state or members.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Application
import androidx.lifecycle.ViewModel
import app.data.BackendApi
import creditcardmapper.CreditCardErrorMapper
import donationmapper.CreditCardMapper
import donationmapper.DonationMapper
import mapper.ResultMapper

class CreditCardViewModel(
    creditCardGateway: BackendApi,
    checkGateway: BackendApi,
    resource: ResultMapper<CreditCardMapper>,
    donationRequest: DonationMapper,
    resourceError: ResultMapper<CreditCardErrorMapper>,
    application: Application,
) : ViewModel()
