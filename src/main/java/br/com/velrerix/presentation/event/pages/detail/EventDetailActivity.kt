/*
 * Shows the detail screen for a single event. It places four fragments (detail, speakers, schedule
 * and contact) into fixed containers and carries out the navigation requests that the view model
 * emits. The event id is taken from a deep link's "id" query parameter, or else from an intent
 * extra, and is handed to the Koin-built view model. Each navigation option is routed to a bottom
 * sheet, an external intent (browser, maps, calendar), ticket purchase or a link helper, and
 * failures are reported with a toast or a snackbar. Result codes from activities launched here
 * either reset the view model or replace this screen with the transaction list.
 */
package br.com.velrerix.presentation.event.pages.detail

import analytics.AnalyticsEvent
import br.com.velrerix.presentation.base.extensions.hasText
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.LayoutResources
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_detail.EventContactFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakerInfoFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakersFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleInfoFragment
import br.com.velrerix.presentation.event.model.EventBaseModel
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import br.com.velrerix.databinding.EventDetailActivityBinding
import utils.SnackbarUtils
import br.com.velrerix.presentation.utils.links.openExternalLink
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewbinding.ViewBindingFactory
import toast.showToast

class EventDetailActivity : BaseColoredStatusBarActivity() {
    val binding by ViewBindingFactory.create<EventDetailActivityBinding>(
        LayoutResources.event_detail_activity,
    )

    /**
     * Holds the most recent speaker or schedule info sheet, so that the ACCESS_SITE branch and the
     * fallback branch can dismiss it later; it is not reset after dismissal.
     */
    private var currentBottomSheet: BottomSheetDialogFragment? = null

    /**
     * Evaluated lazily on first access, which happens in observeNavigation during onCreate. The
     * deep link id takes precedence, then the extra, then 0. For example, a data URI with "?id=42"
     * gives 42 even if the extra holds 7.
     */
    val viewModel: EventDetailViewModel by viewModel {
        val eventId =
            getEventIdFromIntent() ?: intent.getIntExtra(PARAM_EVENT_ID, NONE_EVENT_ID_VALUE)
        parametersOf(eventId)
    }

    companion object {
        const val PARAM_EVENT_ID = "com.br.velrerix.param_event_id"
        const val PARAM_EVENT_TITLE = "com.br.velrerix.param_event_title"
        /**
         * Used as the id when neither the deep link nor the extra supplies one.
         */
        const val NONE_EVENT_ID_VALUE = 0

        /**
         * Builds an explicit intent carrying the id for the view model and the title that
         * setupToolbar shows.
         */
        fun start(
            context: Context,
            eventId: Int,
            eventTitle: String,
        ) {
            val startIntent =
                Intent(context, EventDetailActivity::class.java).apply {
                    putExtra(PARAM_EVENT_ID, eventId)
                    putExtra(PARAM_EVENT_TITLE, eventTitle)
                }
            context.startActivity(startIntent)
        }
    }

    /**
     * Only the result code is inspected and the request code is ignored. A code of 99 resets the
     * view model's state; 98 closes this screen and opens the transaction list. Any other code
     * falls through to super unchanged.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        when (resultCode) {
            99 -> viewModel.resetAfterTransaction()
            98 -> {
                finish()
                EventTransactionListActivity.start(this)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before super.onCreate so that fragments restored by the fragment manager are
        // instantiated through this factory too.
        supportFragmentManager.fragmentFactory = EventDetailFragmentFactory()

        super.onCreate(savedInstanceState)

        setupToolbar()

        observeNavigation()

        // Lets LiveData-driven binding expressions in the layout update with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // On recreation the fragment manager restores the existing fragments, so adding them again
        // would stack duplicates in each container.
        if (savedInstanceState == null) {
            addFragments()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen logs a new screen view.
        trackScreen()
    }

    private fun handleNavigation(navigation: EventDetailNavigation) {
        when (navigation.options) {
            EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO -> {
                currentBottomSheet = EventSpeakerInfoFragment.newInstance()
                currentBottomSheet?.show(supportFragmentManager, null)
            }
            EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO -> {
                currentBottomSheet = EventTimeScheduleInfoFragment.newInstance()
                currentBottomSheet?.show(supportFragmentManager, null)
            }
            // The payload must be a String; null or any other type throws and ends in the error
            // toast.
            EventDetailNavigationOptions.ACCESS_SITE -> {
                try {
                    var site =
                        navigation.payload as? String
                            ?: throw IllegalArgumentException("Required value was null.")
                    // Sites without a scheme are opened over https
                    site = if (!site.startsWith("http")) "https://$site" else site

                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(site))

                    startActivity(intent)
                } catch (_: Exception) {
                    showToast(getString(StringResources.event_detail_access_site_error_message))
                } finally {
                    // Runs on both success and failure, so the info sheet is closed either way.
                    currentBottomSheet?.dismiss()
                }
            }
            EventDetailNavigationOptions.OPEN_MAP ->
                try {
                    val locationUri =
                        navigation.payload as? String
                            ?: throw IllegalArgumentException("Required value was null.")

                    val gmmIntentUri = Uri.parse(locationUri)

                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Restricts the intent to Google Maps; if that app is missing, startActivity
                    // throws, and the catch shows the map error toast.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    startActivity(mapIntent)
                } catch (_: Exception) {
                    showToast(getString(StringResources.event_detail_open_map_error_message))
                }
            // Opens the system calendar's insert screen prefilled with the event's times, title
            // and description, marked busy. A payload that is not an EventDetailModel shows the
            // calendar error toast.
            EventDetailNavigationOptions.CALENDAR ->
                try {
                    val event = navigation.payload as? EventDetailModel ?: throw IllegalArgumentException("Required value was null.")

                    val intent =
                        Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(
                                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                                event.startDate.timeInMillis,
                            )
                            .putExtra(
                                CalendarContract.EXTRA_EVENT_END_TIME,
                                event.endDate.timeInMillis,
                            )
                            .putExtra(
                                CalendarContract.Events.TITLE,
                                event.title,
                            )
                            .putExtra(
                                CalendarContract.Events.DESCRIPTION,
                                event.description,
                            )
                            .putExtra(
                                CalendarContract.Events.AVAILABILITY,
                                CalendarContract.Events.AVAILABILITY_BUSY,
                            )

                    // Location is added only when it has text, so the calendar's location field is
                    // not filled with an empty value.
                    if (event.location.hasText()) {
                        intent.putExtra(
                            CalendarContract.Events.EVENT_LOCATION,
                            event.location,
                        )
                    }

                    startActivity(intent)
                } catch (_: Exception) {
                    showToast(getString(StringResources.event_detail_save_calendar_error_message))
                }
            EventDetailNavigationOptions.ACCESS_EVENT_SITE ->
                openUrl("${navigation.payload}")
            EventDetailNavigationOptions.TICKET_PURCHASE -> {
                // Reads the view model's current value rather than the navigation payload; missing
                // data yields null and falls to the snackbar.
                val eventDetailModel =
                    viewModel.eventDetail.value?.data as? EventDetailModel

                if (eventDetailModel?.inscriptionStatus == EventBaseModel.EventBaseInscriptionStatus.OPEN) {
                    // Prepared before starting the purchase screen, so the data is in place when
                    // that screen opens.
                    viewModel.prepareTicketPurchase(eventDetailModel.inscriptionData)
                    EventTicketPurchaseActivity.start(this)
                } else {
                    SnackbarUtils.showSnackbar(
                        this,
                        binding.eventDetailCoordinatorLayoutToHoldSnackbar,
                        StringResources.event_detail_tickets_not_available,
                    )
                }
            }
            EventDetailNavigationOptions.TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN ->
                SnackbarUtils.showSnackbar(
                    this,
                    binding.eventDetailCoordinatorLayoutToHoldSnackbar,
                    StringResources.event_detail_user_not_logged_in,
                )
            EventDetailNavigationOptions.OPEN_URL ->
                openUrl(navigation.payload as? String)
            EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT ->
                openWhatsApp(navigation.payload as? String)
            EventDetailNavigationOptions.SEND_EMAIL ->
                sendEmail(navigation.payload as? String)
            EventDetailNavigationOptions.PHONE_CALL ->
                phoneCall(navigation.payload as? String)
            EventDetailNavigationOptions.EXTERNAL_SUBSCRIPTION ->
                externalSubscription(navigation.payload as? String)
            else -> {
                // Any other option only closes the current info sheet, if one was shown.
                currentBottomSheet?.dismiss()
            }
        }
    }

    /**
     * Each of these helpers builds a fresh launcher bound to this activity and forwards the
     * nullable value unchanged.
     */
    private fun openUrl(link: String?) {
        br.com.velrerix.presentation.utils.links.LinkOpener(this).open(link)
    }

    private fun openWhatsApp(phoneNumber: String?) {
        br.com.velrerix.presentation.utils.links.WhatsAppLauncher(this).openChat(phoneNumber)
    }

    private fun sendEmail(email: String?) {
        br.com.velrerix.presentation.utils.links.EmailSender(this).send(email)
    }

    fun phoneCall(phoneNumber: String?) {
        br.com.velrerix.presentation.utils.links.PhoneDialer(this).call(phoneNumber)
    }

    fun externalSubscription(url: String?) {
        // Null or blank URLs are ignored silently; otherwise the link is opened with an empty
        // string as the third argument.
        if (!url.isNullOrBlank()) {
            openExternalLink(this, url, "")
        }
    }

    private fun trackScreen() {
        // Tags the screen view with a fixed screen name and the view model's event id, so
        // deep-link and extra launches are logged the same way.
        val event = AnalyticsEvent().apply {
            putString(
                "screen_name",
                "event_detail",
            )
            putInt("content_id", viewModel.eventId)
        }

        event.send(this, "screen_view")
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = binding.toolbarLayout.toolbar
        setSupportActionBar(toolbar)

        // Deep-link launches carry no title extra, so they show the default toolbar title.
        val toolbarTitle =
            intent.getStringExtra(PARAM_EVENT_TITLE) ?: getString(StringResources.event_detail_toolbar_title)

        title = toolbarTitle
    }

    fun observeNavigation() {
        // Observation is tied to this activity's lifecycle, so navigation events are handled only
        // while it is at least started.
        viewModel.navigation.observe(this) { navigation ->
            handleNavigation(navigation)
        }
    }

    /**
     * Any failure yields null: no data URI, no "id" parameter, or a non-numeric value such as
     * "abc", which throws NumberFormatException.
     */
    fun getEventIdFromIntent(): Int? {
        return try {
            this.intent
                .data!!
                .getQueryParameter("id")!!
                .toInt()
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Each fragment is added in its own committed transaction with an empty argument bundle.
     * Adding by class makes the manager create each one through EventDetailFragmentFactory.
     */
    fun addFragments() {
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.event_detail_fragment,
                EventDetailFragment::class.java,
                Bundle(),
            ).commit()
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.event_speakers_fragment,
                EventSpeakersFragment::class.java,
                Bundle(),
            ).commit()
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.event_time_schedule_fragment,
                EventTimeScheduleFragment::class.java,
                Bundle(),
            ).commit()
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.event_contact_fragment,
                EventContactFragment::class.java,
                Bundle(),
            ).commit()
    }
}
