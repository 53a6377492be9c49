/*
 * Extends the shared home view model for the pro home. When a Home arrives through onHomeSuccess,
 * its membership, banner, welcome text, items, feed sections, donation section and radio entries
 * are copied into LiveData, and member state is then refreshed from the user's payment info. share
 * builds a donation ShareContent, runs the share use case off the main thread and reports loading,
 * success or error through shareState.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import feelingusecase.NotificationSchedulerGateway
import homemodel.Home
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.share.ShareContent
import shareusecase.ShareUseCase
import uistate.Resource
import uistate.UiState

internal class HomeProViewModel(
    homeUseCase: HomeUseCase,
    private val shareUseCase: ShareUseCase,
    private val getUserUseCase: GetUserUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    getAppNewsUseCase: GetAppNewsUseCase,
    getPanelNewsUseCase: GetPanelNewsUseCase,
    manageFeelingConfigurationUseCase: NotificationSchedulerGateway,
    application: Application
) : HomeViewModel(
    homeUseCase,
    updateUserUseCase,
    appUpdateManager,
    getAppNewsUseCase,
    getPanelNewsUseCase,
    manageFeelingConfigurationUseCase,
    application
) {
    private val _welcomeText = MutableLiveData<String>()
    private val _bannerUrl = MutableLiveData<String>()
    private val _feedItems = MutableLiveData<List<HomeProRadioItem>>()
    var shareState = MutableLiveData<Resource<Any>>()
    var memberState = MutableLiveData<Boolean>()

    val welcomeText: LiveData<String> get() = _welcomeText
    val bannerUrl: LiveData<String> get() = _bannerUrl
    val feedItems: LiveData<List<HomeProRadioItem>> get() = _feedItems

    override fun onHomeSuccess(home: Home) {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed here.
        viewModelScope.launch {
            memberLive.value = home.membership.isMember
            _bannerUrl.value = home.banner
            _welcomeText.value = home.welcome
            bannerStateLive.value = home.items.map { itemMapper(it) }
            feedLive.value = home.feedSections.map { feedSection ->
                feedMapper(feedSection)
            }
            donationLive.value = UiState.UiStateSuccess(mapHomeSection(home))
            // Radio entries with a null url are dropped before wrapping, so an entry without a url
            // never reaches the list.
            _feedItems.value = home.radioEntities
                .filter { it.url != null }
                .map { HomeProRadioItem(it) }

            updateMemberState()
        }
    }

    private fun updateMemberState() {
        // memberState becomes null when there is no payment info.
        memberState.value = getUserUseCase.paymentInfo()?.isActive
    }

    fun share() {
        val section = ShareSection.DONATION
        // Loading is set synchronously before the launch, so observers see it before any result.
        shareState.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = shareUseCase(ShareContent(1, null, section.value, null, null))
            when (result) {
                is Result.Success -> shareState.postValue(Resource.success(result.value))
                is Result.Error -> shareState.postValue(Resource.error(Throwable("")))
            }
        }
    }
}
