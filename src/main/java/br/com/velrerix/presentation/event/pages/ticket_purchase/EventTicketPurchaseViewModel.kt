/*
 * Drives the three-step ticket purchase: a quantity per price on page 0, each ticket's form fields
 * on page 1, then payment. The event and form come once from TicketPurchaseStore at construction.
 * changeQuantity keeps the running total, next validates the current page and turns quantities
 * into one ticket model per unit, and buyTickets maps those models into a TicketPurchase. Results
 * reach the screen through LiveData for navigation, purchase, upload and payment info, and through
 * a SharedFlow for unlock responses. Every setter writes LiveData.value directly, so the public
 * methods must be called on the main thread.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.BackendApi
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.BACK
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.BUY_TICKETS
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.NEXT
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions.VALIDATION_ERROR
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep
import com.google.gson.Gson
import common.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import preferences.AppPreferences
import retrofit2.HttpException
import uistate.Resource
import java.io.File

/**
 * The purchase of the event the detail screen prepared: how many tickets of each price, each
 * ticket's fields (files uploaded as they are picked), then the payment.
 */
class EventTicketPurchaseViewModel(
    private val ticketGateway: BackendApi,
    purchaseGateway: TicketPurchaseStore,
    private val userPayment: UserSession,
    feelingDataRemove: AppPreferences,
    userUpdate: UpdateUserUseCase,
    deviceRegistration: AppPreferences,
    private val eventPaymentGateway: BackendApi,
    application: Application,
) : ViewModel() {
    /**
     * Sent as navigation data when page 0 is left with a total quantity of zero.
     */
    class NoTicketsAddedThrowable : Throwable()
    /**
     * Sent as navigation data when any ticket past page 0 is not yet filled.
     */
    class MissingTicketsInfo : Throwable()

    /**
     * form and event are read once from the store, so TicketPurchaseStore.prepare must run before
     * this view model is built; later prepare calls are not seen here.
     */
    private val form = purchaseGateway.form
    private val event = MutableLiveData(purchaseGateway.event)
    private val navigation = MutableLiveData<EventTicketPurchaseNavigation>()
    private val purchaseState = MutableLiveData<Resource<*>>()
    private val paymentInfo = MutableLiveData<EventPaymentInfo?>()
    private val totalAmount = MutableLiveData<EventTotalAmount?>()
    /**
     * With no replay, a response emitted while nobody collects is lost; the one-slot buffer lets
     * emit return at once while a collector is still busy with the previous value.
     */
    private val unlockUserResponse = MutableSharedFlow<UnlockUserResponse>(extraBufferCapacity = 1)

    /** Tickets chosen, by price id. */
    val quantities = MutableLiveData<Map<Int, Int>>(emptyMap())
    /**
     * One model per ticket unit, rebuilt by next on page 0; it starts empty so the non-null
     * assertions in next and buyTickets hold.
     */
    val tickets = MutableLiveData<List<EventTicketPurchaseModel>>(emptyList())
    /**
     * Upload state of the latest submitFile call; all uploads share it, so a later result replaces
     * an earlier one.
     */
    val ticketStatus = MutableLiveData<Resource<Any>>()
    /**
     * Read with !! in buyTickets, so it must not be set to null.
     */
    val paymentMethod = MutableLiveData(EventPaymentMethod.CARD)

    fun getEventDetail(): LiveData<EventDetailModel?> = event
    fun getNavigation(): LiveData<EventTicketPurchaseNavigation> = navigation
    fun getTicketPurchaseState(): LiveData<Resource<*>> = purchaseState
    fun getPaymentInfo(): LiveData<EventPaymentInfo?> = paymentInfo
    fun getTotalAmount(): LiveData<EventTotalAmount?> = totalAmount
    fun getUnlockUserResponse(): Flow<UnlockUserResponse> = unlockUserResponse
    /**
     * Entry order is page order; next relies on it for page 0 and for the last index.
     */
    fun getSteps() = TicketPurchaseStep.entries

    fun changeQuantity(priceId: Int, change: Int) {
        val map = quantities.value!!.toMutableMap()
        // Quantities never go below zero and zero entries stay in the map; e.g. 0 with change -1
        // gives 0, and 2 with +1 gives 3.
        map[priceId] = ((map[priceId] ?: 0) + change).coerceAtLeast(0)
        quantities.value = map
        val prices = event.value?.ticketInfo?.prices.orEmpty()
        // The total is recomputed from every price of the event, so ids it lacks are ignored and a
        // null price counts as 0.0; e.g. price 1 at 10.0 with 2 tickets plus price 2 at 25.0 with
        // 1 gives 45.0.
        totalAmount.value = EventTotalAmount(prices.sumOf { (map[it.id] ?: 0) * (it.price?.value ?: 0.0) })
    }

    /** Goes on from [page] when what it asks for is given; from the last page, buys. */
    fun next(page: Int) {
        // Only publishes a command: no page change and no purchase happens here.
        navigation.value = when (page) {
            // The branch for 0 is tested first, so page 0 always validates quantities.
            0 -> if (quantities.value!!.values.sum() == 0) {
                EventTicketPurchaseNavigation(VALIDATION_ERROR, NoTicketsAddedThrowable())
            } else {
                // Rebuilt on every pass through page 0, so going back there and forward again
                // drops fields already filled.
                tickets.value = buildTickets()
                EventTicketPurchaseNavigation(NEXT, 1)
            }
            // Index 2 with the steps TICKETS, INFO and PAYMENT; only a BUY_TICKETS command is
            // sent, and buyTickets is not called from here.
            getSteps().lastIndex -> EventTicketPurchaseNavigation(BUY_TICKETS)
            else -> if (tickets.value!!.all { it.isFilled }) {
                EventTicketPurchaseNavigation(NEXT, page + 1)
            } else {
                EventTicketPurchaseNavigation(VALIDATION_ERROR, MissingTicketsInfo())
            }
        }
    }

    fun back(page: Int) {
        // The target is the page before; no lower bound is applied, so page 0 gives -1.
        navigation.value = EventTicketPurchaseNavigation(BACK, page - 1)
    }

    /**
     * Ordered by price, then repeated per unit; e.g. prices 1 and 2 with quantities {1:2, 2:1}
     * give three models for 1, 1 and 2. Each model gets fresh field models built from the form, a
     * file field becoming a file model.
     */
    private fun buildTickets() = event.value?.ticketInfo?.prices.orEmpty().flatMap { price ->
        List(quantities.value!![price.id] ?: 0) {
            EventTicketPurchaseModel(price.id, price.name, form.fields.map { field ->
                if (field.file) EventTicketInfoFieldFileModel(field) else EventTicketInfoFieldModel(field)
            })
        }
    }

    /** The file is read at once: the picker removes its copy as soon as it has handed it over. */
    fun submitFile(path: String) {
        // Loading is published before the read, which runs on the calling thread.
        ticketStatus.value = Resource.loading()
        val file = File(path)
        // A read failure is held, not thrown, and getOrThrow rethrows it inside the try, so it
        // ends as an error resource.
        val content = runCatching { RequestBody.create(MediaType.parse("application/octet-stream"), file.readBytes()) }
        viewModelScope.launch {
            ticketStatus.value = try {
                // The upload is named after the file's own name, not its full path.
                Resource.success(ticketGateway.upload(file.name, content.getOrThrow()))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    /** Sends the purchase; a refused buyer's reason is kept in the payment info. */
    fun buyTickets() {
        // Without a loaded event or event id nothing is sent and no state changes.
        val eventId = event.value?.id ?: return
        val person = userPayment.person
        // Each ticket becomes its price id plus a map from field name to value; two fields with
        // the same name keep the last value. A missing person sends null name and email.
        val purchase = TicketPurchase(person?.name, person?.email, paymentMethod.value!!, tickets.value!!.map { ticket ->
            PurchasedTicket(ticket.priceId, ticket.fields.associate { it.definition.name to it.value })
        })
        purchaseState.value = Resource.loading<Any>()
        viewModelScope.launch {
            purchaseState.value = try {
                Resource.success<Any>(eventPaymentGateway.buyTickets(eventId, purchase))
            } catch (e: HttpException) {
                // The error body is parsed as EventPaymentInfo; a response without a body leaves
                // info null.
                val info = e.response()?.errorBody()?.string()?.let { Gson().fromJson(it, EventPaymentInfo::class.java) }
                // Set before purchaseState, so when the error observer runs the payment info is
                // already in place.
                paymentInfo.value = info
                // A 403 keeps the HttpException itself; any other code wraps the backend message,
                // null if none, around the HttpException as its cause.
                Resource.error<Any>(if (e.code() == 403) e else Exception(info?.paymentDetails?.message, e))
            } catch (e: Exception) {
                // Any other failure becomes an error resource unchanged.
                Resource.error<Any>(e)
            }
        }
    }

    fun unlockUser() {
        viewModelScope.launch {
            // The request carries only the session person's email, null when there is no person.
            val response = try {
                eventPaymentGateway.unlockUser(UnlockUserRequest(userPayment.person?.email))
            } catch (e: Exception) {
                // A failure becomes a not-unlocked response with the exception message, so it
                // reaches the collector the same way as an answer.
                UnlockUserResponse(false, e.message)
            }
            unlockUserResponse.emit(response)
        }
    }
}
