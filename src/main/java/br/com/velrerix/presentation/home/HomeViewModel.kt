/*
 * Base for the home screens: on creation it loads the home through HomeUseCase and hands a success
 * to the subclass's onHomeSuccess, or an error to onHomeError, which by default marks donationLive
 * as failed. It owns the LiveData the screens observe, and small mappers that turn home items and
 * feed sections into display strings, with missing text as empty strings.
 */
package br.com.velrerix.presentation.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import com.google.android.play.core.appupdate.AppUpdateManager
import feelingusecase.NotificationSchedulerGateway
import homemodel.FeedSection
import homemodel.Home
import homemodel.HomeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uistate.UiState

/**
 * Loads the home when created; each home screen shows the loaded home in onHomeSuccess.
 */
abstract class HomeViewModel(
    private val homeUseCase: HomeUseCase,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    getAppNewsUseCase: GetAppNewsUseCase,
    getPanelNewsUseCase: GetPanelNewsUseCase,
    scheduler: NotificationSchedulerGateway,
    application: Application,
) : AndroidViewModel(application) {
    val memberLive = MutableLiveData<Boolean>()
    val bannerStateLive = MutableLiveData<List<String>>()
    val feedLive = MutableLiveData<List<String>>()
    /**
     * Starts in Loading so the donation area shows progress until the home arrives.
     */
    val donationLive = MutableLiveData<UiState<HomeItem?>>(UiState.Loading())

    init {
        // Every subclass starts a load on creation; calling loadHome again reloads.
        loadHome()
    }

    /** Dispatched (not immediate), so the subclass is constructed before its callbacks run. */
    protected fun loadHome() {
        viewModelScope.launch(Dispatchers.Main) {
            // The use case returns a Result, and the when passes a success or an error to the
            // matching callback.
            when (val result = homeUseCase()) {
                is Result.Success -> onHomeSuccess(result.value)
                is Result.Error -> onHomeError(result.error)
            }
        }
    }

    abstract fun onHomeSuccess(home: Home)

    /**
     * Subclasses may override it; the default only fails the donation section, with an empty text
     * when the error has no message.
     */
    protected open fun onHomeError(error: Throwable) {
        donationLive.value = UiState.Error(error.message.orEmpty())
    }

    /** A banner shows the item's image. */
    protected fun itemMapper(item: HomeItem): String = item.image.orEmpty()

    /** A feed section shows its title. */
    protected fun feedMapper(section: FeedSection): String = section.title.orEmpty()

    /**
     * The donation item of the home, null when the home has none.
     */
    protected fun mapHomeSection(home: Home): HomeItem? = home.donation
}
