/*
 * Loads one event when created and publishes it in detailState as loading, then success or error.
 * The detail fragments share this view model through the activity and read or observe that state.
 * Every user action becomes an EventDetailNavigation on navigation for the screen to carry out,
 * and the loaded event's contact is wired to the same path. It also hands the event to the
 * purchase store and builds share content.
 */
package br.com.velrerix.presentation.event.pages.detail

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventInscriptionData
import br.com.velrerix.presentation.event.pages.ticket_purchase.TicketPurchaseStore
import common.UserSession
import kotlinx.coroutines.launch
import shareusecase.ShareUseCase
import uistate.Resource

class EventDetailViewModel(
    val eventId: Int,
    private val feelingGateway: BackendApi,
    private val userPayment: UserSession,
    private val handleDonation: TicketPurchaseStore,
    private val shareFragment: ShareUseCase,
) : ViewModel() {
    val navigation = MutableLiveData<EventDetailNavigation>()
    val detailState = MutableLiveData<Resource<Any?>>()
    /**
     * The same object as detailState, typed read-only.
     */
    val eventDetail: LiveData<Resource<Any?>> get() = detailState
    val shareState = MutableLiveData<Resource<Any?>>()

    /**
     * Null unless the last state holds an EventDetailModel. Actions that need it return early.
     */
    private val event get() = detailState.value?.data as? EventDetailModel

    init {
        load()
    }

    private fun load() = viewModelScope.launch {
        // Loading comes first, so observing sections clear while the event loads.
        detailState.value = Resource.loading()
        detailState.value = try {
            val event = feelingGateway.event(eventId)
            // Wired before publishing, so contact taps navigate from the first emission.
            event.contact.onAction = ::navigate
            Resource.success(event)
        } catch (e: Exception) {
            Resource.error(e)
        }
    }

    fun navigate(options: EventDetailNavigationOptions, payload: Any? = null) {
        // LiveData keeps the last value, so a newly attached observer receives the latest
        // navigation again.
        navigation.value = EventDetailNavigation(options, payload)
    }

    /** After a purchase the tickets left have changed. */
    fun resetAfterTransaction() {
        // Goes through load, so detailState turns to loading and the sections rebuild.
        load()
    }

    /** Hands the event and its form to the purchase screen, which has its own view model. */
    fun prepareTicketPurchase(inscriptionData: EventInscriptionData) {
        // Passes the event as held, which is null if it has not loaded.
        handleDonation.prepare(event, inscriptionData)
    }

    fun share() {
        val event = event ?: return
        viewModelScope.launch {
            // On success only the text is replaced, by the use case's value.
            val content = ShareContent(eventId, event.title, "event", event.shareText, event.site)
            shareState.value = when (val result = shareFragment(content)) {
                is Result.Success -> Resource.success(content.copy(text = result.value))
                is Result.Error -> Resource.error(result.error)
            }
        }
    }

    /** Buy tickets here, or subscribe on the event's own page. */
    fun firstButtonClick() {
        val event = event ?: return
        when {
            // An external page wins over sign-in: with a URL set, a signed-out user is still sent
            // there.
            !event.externalSubscriptionUrl.isNullOrBlank() ->
                navigate(EventDetailNavigationOptions.EXTERNAL_SUBSCRIPTION, event.externalSubscriptionUrl)
            userPayment.person == null -> navigate(EventDetailNavigationOptions.TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN)
            else -> navigate(EventDetailNavigationOptions.TICKET_PURCHASE)
        }
    }

    fun secondButtonClick() {
        navigate(EventDetailNavigationOptions.CALENDAR, event)
    }

    fun thirdButtonClick() {
        val location = event?.location ?: return
        // Example: location "Main Hall" becomes "geo:0,0?q=Main%20Hall", a map search by text.
        navigate(EventDetailNavigationOptions.OPEN_MAP, "geo:0,0?q=" + Uri.encode(location))
    }
}
