/*
 * Turns the home result of the base view model into the starter screen's LiveData: banners, up to
 * three news, playable radios and a summary state. The base class does the loading and calls the
 * success or error hook. retry resets the summary to Loading and then asks the base class to load
 * again. The latest feeling is fetched separately, on demand, into a StateFlow.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.usecase.home.HomeUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeUi
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadioItem
import com.google.android.play.core.appupdate.AppUpdateManager
import feelingmodel.Feeling
import feelingusecase.NotificationSchedulerGateway
import feelingusecase.NotificationUseCase
import homemodel.Home
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import news.NewsUi
import shareusecase.ShareUseCase
import state.UiState

/**
 * The starter home: its menu, banners, first news, radios and the person's latest feeling.
 */
class HomeStarterViewModel(
    home: HomeUseCase,
    shareFragment: ShareUseCase,
    menuHome: Menu,
    menuDrawer: Menu,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    private val notificationUseCase: NotificationUseCase,
    appNewsUseCase: GetAppNewsUseCase,
    panelNewsUseCase: GetPanelNewsUseCase,
    userPayment: GetUserUseCase,
    scheduler: NotificationSchedulerGateway,
    application: Application,
) : HomeViewModel(home, updateUserUseCase, appUpdateManager, appNewsUseCase, panelNewsUseCase, scheduler, application) {
    /**
     * The home menu is set once from the constructor, and this class never changes it.
     */
    val menu: LiveData<Menu> = MutableLiveData(menuHome)
    val banners: LiveData<List<String>> = bannerStateLive
    /**
     * This uses the state.UiState type, while the feeling below uses uistate.UiState; the two are
     * different types and cannot be swapped.
     */
    val uiState = MutableLiveData<UiState<HomeUi>>(UiState.Loading())
    val news = MutableLiveData<List<NewsUi>>()
    val radios = MutableLiveData<List<HomeProRadioItem>?>()
    private val feeling = MutableStateFlow<uistate.UiState<Feeling>>(uistate.UiState.Idle())
    val feelingState: StateFlow<uistate.UiState<Feeling>> = feeling

    override fun onHomeSuccess(home: Home) {
        bannerStateLive.value = home.items.map { itemMapper(it) }
        news.value = home.news.take(NEWS_ON_HOME)
        // Radio entries without a url are dropped, so an entry with no stream never becomes a list
        // item.
        radios.value = home.radioEntities.filter { it.url != null }.map { HomeProRadioItem(it) }
        // With five news, the list gets the first three and hasMoreNews is true; with exactly
        // three, all of them show and hasMoreNews is false.
        uiState.value = UiState.UiStateSuccess(
            HomeUi(
                hasHighlights = home.items.isNotEmpty(),
                hasNews = home.news.isNotEmpty(),
                hasMoreNews = home.news.size > NEWS_ON_HOME,
                isMenuHighlighted = home.membership.isMember,
            ),
        )
    }

    override fun onHomeError(error: Throwable) {
        // The throwable is ignored: the person sees the same localized home error whatever failed.
        uiState.value = UiState.Error(getApplication<Application>().getString(R.string.home_error))
    }

    fun retry() {
        // Loading is set first, so the screen shows progress before the base class's loadHome
        // reports back through the hooks above.
        uiState.value = UiState.Loading()
        loadHome()
    }

    fun loadFeeling() {
        viewModelScope.launch {
            // Each call starts a new collection. A flow that completes without a value sets Empty,
            // and a failure sets Error. Every emitted feeling overwrites the previous one, so the
            // last one stays shown.
            notificationUseCase()
                .onEmpty { feeling.value = uistate.UiState.Empty() }
                .catch { feeling.value = uistate.UiState.Error(it.message.orEmpty()) }
                .collect { feeling.value = uistate.UiState.Success(it) }
        }
    }

    /** The button asks again for the latest feeling. */
    fun onFeelingClick() = loadFeeling()

    private companion object {
        const val NEWS_ON_HOME = 3
    }
}
