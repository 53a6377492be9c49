package br.com.velrerix.presentation.live.detail.donation

import android.app.Application
import androidx.lifecycle.ViewModel
import donationmapper.DonationMapper

class LiveDetailDonationViewModel(
    feelingDataRemove: Any,
    mapper: DonationMapper,
    feelingGateway: Any,
    checkGateway: Any,
    donate: Any,
    application: Application,
) : ViewModel()
