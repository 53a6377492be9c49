/*
 * Holds the donation options for the donation screens. Only dataRemove is used: the liveData block
 * fetches the options once, when first observed, and its value stays for later observers.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.BackendApi
import donationmapper.DonationMapper
import shareusecase.ShareUseCase

class DonationViewModel(
    private val dataRemove: BackendApi,
    dataGateway: BackendApi,
    shareFragment: ShareUseCase,
    feelingGateway: BackendApi,
    mapper: DonationMapper,
    application: Application,
) : ViewModel() {
    /** The ways to give; none when they cannot be loaded. */
    val donations = liveData { emit(runCatching { dataRemove.donations() }.getOrDefault(emptyList())) }
}
