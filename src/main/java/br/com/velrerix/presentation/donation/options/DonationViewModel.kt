package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.ViewModel
import donationmapper.DonationMapper

class DonationViewModel(
    dataRemove: Any,
    dataGateway: Any,
    shareFragment: Any,
    feelingGateway: Any,
    mapper: DonationMapper,
    application: Application,
) : ViewModel()
