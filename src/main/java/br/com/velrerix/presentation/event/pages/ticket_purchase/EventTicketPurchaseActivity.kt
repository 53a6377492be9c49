/*
 * Runs a multi-step event ticket purchase screen: a pager of step fragments that cannot be swiped,
 * kept in line with a step indicator and moved by navigation commands from
 * EventTicketPurchaseViewModel. A BUY_TICKETS command passes the total to PaymentViewModel. The
 * purchase state comes back through getTicketPurchaseState, where loading shows a modal dialog and
 * success opens a billet, payment-link or plain success dialog. Every closing path ends in
 * finishWithResult, which either backs out or sets a result code and finishes. The observers are
 * registered in onCreate before the lateinit dialog and blocked-user fields they use are assigned;
 * LiveData only delivers once the activity is started, so those fields are set by then.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.R
import br.com.velrerix.databinding.EventTicketPurchaseActivityBinding
import br.com.velrerix.databinding.EventTransactionDialogBinding
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.model.isEmptyTransaction
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModelParameters
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import dialogs.AlertDialogBuilder
import dialogs.LoadingDialog
import dialogs.MessageDialog
import dialogs.StepHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import purchasetracking.TicketSummaryTracker
import steptracking.BackPressTracker
import steptracking.BackwardTracker
import steptracking.ForwardTracker
import unlock.UnlockCallback
import unlock.UnlockCallbackAlt
import utils.ClipboardUtils
import utils.KeyboardUtils
import utils.SnackbarUtils
import viewbinding.viewBinding
import viewmodels.ViewModelOwner

class EventTicketPurchaseActivity : BaseColoredStatusBarActivity() {
    private val ticketPurchaseViewModel: EventTicketPurchaseViewModel by viewModel()

    private val binding: EventTicketPurchaseActivityBinding by viewBinding(R.layout.event_ticket_purchase_activity)

    internal val paymentViewModel: PaymentViewModel by viewModel {
        // The event id is read once, when the lazy delegate first resolves. onCreate forces that,
        // so if event detail has no value yet, null is passed as the id.
        parametersOf(ticketPurchaseViewModel.getEventDetail().value?.id, PaymentViewModelParameters(ViewModelOwner(ticketPurchaseViewModel)))
    }

    private lateinit var mLoadingDialog: LoadingDialog
    private lateinit var pagerAdapter: TicketPurchasePagerAdapter
    internal var stepHelper: StepHelper? = null

    /**
     * Analytics trackers start as null and are each built on first use, then reused for the life
     * of the activity.
     */
    private var ticketSummaryTracker: TicketSummaryTracker? = null
    private var backwardTracker: BackwardTracker? = null
    private var forwardTracker: ForwardTracker? = null
    private var backPressTracker: BackPressTracker? = null

    /**
     * Assigned in setupUnlockUserComponent. Reading it before onCreate reaches that call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var blockedUserComponent: BlockedUserComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs to run on create to initialize viewModel
        @Suppress("UNUSED_EXPRESSION")
        paymentViewModel

        binding.viewModel = ticketPurchaseViewModel
        binding.lifecycleOwner = this
        setupToolbar()
        setupTicketSteps()
        observeNavigation()
        observeTicketState()
        setupLoadingDialog()
        setupUnlockUserComponent()
        observeUnlockUserResponse()
        observeEvent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwards the result to every fragment directly attached to supportFragmentManager, so
        // step fragments that asked for permissions get the outcome. Nested child fragments are
        // not reached by this loop.
        supportFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    override fun onBackPressed() {
        if (backPressTracker == null) backPressTracker = BackPressTracker(this)
        // Tracks a 1-based step number: back press on the first page (currentItem 0) reports 1.
        backPressTracker?.track(binding.viewPager.currentItem.plus(1))

        super.onBackPressed()
    }

    private fun observeTicketState() = ticketPurchaseViewModel.getTicketPurchaseState().observe(this) { resource ->
        when (resource.status) {
            // On error, a blocked-user error with loaded payment info gets the blocked-user
            // dialog, and the generic snackbar is skipped. The dialog prefers the subtitle and
            // falls back to the message.
            Status.ERROR -> {
                mLoadingDialog.cancel()

                val paymentInfo = ticketPurchaseViewModel.getPaymentInfo().value

                if (blockedUserComponent.isUserBlockedError(resource.error) && paymentInfo != null) {
                    val title = paymentInfo.paymentDetails?.title
                    val message = paymentInfo.paymentDetails?.subtitle ?: paymentInfo.paymentDetails?.message
                    blockedUserComponent.createBlockedUserDialog(title, message).show()
                    return@observe
                }

                showErrorMessage(resource.error?.message)
                // Clears the payment view model's processing flag after a generic failure.
                paymentViewModel.getProcessingPayment().value = false
            }
            Status.SUCCESS -> {
                // Unchecked cast: fails if success data is null or of another type.
                val event = resource.data as EventTransactionModel
                mLoadingDialog.cancel()
                paymentViewModel.getProcessingPayment().value = false

                // An empty transaction closes the loader and resets the flag, but opens no dialog.
                if (event.isEmptyTransaction()) return@observe

                handleTransaction(event)
            }
            Status.LOADING -> mLoadingDialog.show()
            else -> {
                mLoadingDialog.cancel()
            }
        }
    }

    private fun handleTransaction(event: EventTransactionModel) {
        // Billet is tested first, so a payment flagged both as billet and as payment link shows
        // the billet dialog.
        when {
            event.payment.isBillet -> {
                showBilletDialog(event)
            }
            event.payment.isPaymentLink -> {
                // A missing URL becomes an empty string, so the dialog still opens and dismissing
                // it still finishes the activity.
                showPaymentDialog(event.entity.paymentUrl ?: "")
            }
            else -> {
                showPurchaseSuccessDialog()
            }
        }
    }

    private fun observeNavigation() {
        ticketPurchaseViewModel.getNavigation().observe(this) { selectionNavigation ->
            when (selectionNavigation.options) {
                EventTicketPurchaseNavigationOptions.NEXT -> {
                    // Before advancing, the current total is pushed to the payment view model as a
                    // Double, or null if no total is known yet.
                    paymentViewModel.updateAmount(ticketPurchaseViewModel.getTotalAmount().value?.amount?.toDouble(), false)
                    // Navigation data must be an Int page index; any other type makes the cast
                    // throw.
                    setCurrentPage(selectionNavigation.data as Int)
                    KeyboardUtils.hideKeyboard(this)
                }
                EventTicketPurchaseNavigationOptions.BACK -> {
                    val page = selectionNavigation.data as Int
                    // -1 means leaving from the first step. finishWithResult(false) then calls
                    // super.onBackPressed, which bypasses this class's back-press tracking.
                    if (page == -1) {
                        finishWithResult(responseOk = false)
                    } else {
                        setCurrentPage(page)
                        KeyboardUtils.hideKeyboard(this)
                    }
                }
                EventTicketPurchaseNavigationOptions.BUY_TICKETS -> {
                    // Purchase is refused while a card is being added, and makePayment is not
                    // called.
                    if (paymentViewModel.getAddingCard().value == true) {
                        SnackbarUtils.showMessage(
                            baseContext,
                            binding.root,
                            R.string.event_ticket_purchase_tickets_not_possible_while_adding_card
                        )
                        return@observe
                    }

                    paymentViewModel.makePayment(ticketPurchaseViewModel.getTotalAmount().value)
                }
                // Null data shows nothing, and throwables other than the two handled types are
                // ignored.
                EventTicketPurchaseNavigationOptions.VALIDATION_ERROR -> (selectionNavigation.data)?.let {
                    when (it) {
                        is EventTicketPurchaseViewModel.NoTicketsAddedThrowable -> {
                            SnackbarUtils.showMessage(
                                baseContext,
                                binding.root,
                                R.string.event_ticket_purchase_no_ticket_selected
                            )
                        }
                        is EventTicketPurchaseViewModel.MissingTicketsInfo -> {
                            SnackbarUtils.showMessage(
                                baseContext,
                                binding.root,
                                R.string.event_ticket_purchase_tickets_not_correctly_filled
                            )
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun observeUnlockUserResponse() {
        // The flow is collected in lifecycleScope, so collection lasts until the activity is
        // destroyed and does not pause while it is stopped.
        lifecycleScope.launch {
            ticketPurchaseViewModel.getUnlockUserResponse().collect(
                UnlockUserResponseCollector(this@EventTicketPurchaseActivity)
            )
        }
    }

    private fun showErrorMessage(message: String?) {
        // Null or blank messages, such as an empty string from the server, fall back to the
        // generic purchase error text.
        val snackbarMessage = if (message.isNullOrBlank()) {
            getString(R.string.event_ticket_purchase_buy_ticket_error)
        } else {
            message
        }

        SnackbarUtils.showText(baseContext, binding.root, snackbarMessage)
    }

    private fun setupToolbar() {
        val toolbar = binding.includeToolbar.toolbar
        setSupportActionBar(toolbar)
        title = getString(R.string.event_ticket_purchase_toolbar_title)
    }

    private fun setupTicketSteps() {
        // One step list feeds both the indicator titles and the pager pages, so index i means the
        // same step in both.
        val ticketSteps = ticketPurchaseViewModel.getSteps()
        setupSteps(ticketSteps.map { getString(it.titleRes) })
        setupPager(ticketSteps)
    }

    private fun setCurrentPage(currentPage: Int) {
        // Moves the pager and the indicator together. onPageSelected also sets the indicator when
        // the page changes.
        binding.viewPager.currentItem = currentPage
        binding.stepsView.setCurrentStep(currentPage, true)
    }

    private fun showBilletDialog(event: EventTransactionModel) {
        val dialogBinding: EventTransactionDialogBinding =
            EventTransactionDialogBinding.inflate(layoutInflater)
        val billetDialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root).create()

        dialogBinding.model = event
        dialogBinding.lifecycleOwner = this

        // The callbacks are stored on the model bound to the dialog. Closing dismisses the dialog
        // and finishes with result 99.
        event.closeDialog = {
            billetDialog.dismiss()
            finishWithResult(true)
        }

        // Copies the raw billet digits to the clipboard under the barcode hint label and marks the
        // model as copied before starting BilletCopyTask.
        event.copyCode = {
            ClipboardUtils.copyText(
                baseContext, getString(R.string.payment_billet_success_hint_barcode),
                event.billetDigitsRaw
            )
            event.digitsCopied.value = true
            BilletCopyTask(event).start()
        }

        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        billetDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        billetDialog.show()
    }

    private fun showPaymentDialog(paymentLink: String) {
        val messageDialog = MessageDialog.Builder(this, true)
            .setMessage(paymentLink).build()

        // Any dismissal, by button or otherwise, finishes the activity with result 99.
        messageDialog.setOnDismissListener {
            messageDialog.dismiss()
            finishWithResult(true)
        }

        messageDialog.show()
    }

    private fun showPurchaseSuccessDialog() {
        val builder = AlertDialogBuilder.Builder(this).setCancelable(false)
        builder
            .setTitleAndSubtitle(
                R.string.event_ticket_purchase_buy_ticket_success_title,
                R.string.event_ticket_purchase_buy_ticket_success_subtitle
            )
            .setPositiveButton(
                getString(R.string.event_ticket_purchase_buy_ticket_success_positive_button),
                { dialog, _ ->
                    dialog.dismiss()
                    // The positive button sets forceRefresh, giving result 98.
                    finishWithResult(true, true)
                    finish()
                }
            )
            .setNegativeButton(
                getString(R.string.event_ticket_purchase_buy_ticket_success_negative_button),
                { dialog, _ ->
                    dialog.dismiss()
                    // The negative button finishes with result 99.
                    finishWithResult(true)
                }
            )
        builder.build().show()
    }

    private fun setupSteps(steps: List<String>) {
        binding.stepsView.steps = steps
        // Step clicks go through onStepClicked, which only allows moving backward.
        binding.stepsView.setOnStepClickListener(::onStepClicked)
    }

    private fun setupPager(steps: List<TicketPurchaseStep>) {
        pagerAdapter = TicketPurchasePagerAdapter(steps, supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // With swiping off, pages change only through setCurrentPage or onStepClicked.
        binding.viewPager.setPagingEnabled(false)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.stepsView.setCurrentStep(position, true)

                // Compares the new position with the pager's previousItem. A higher position
                // counts as forward; an equal or lower one counts as backward.
                val previousPosition = binding.viewPager.previousItem

                if (position > previousPosition) {
                    if (forwardTracker == null) {
                        forwardTracker = ForwardTracker(baseContext)
                    }
                    // Trackers get 1-based numbers: moving from page 0 to page 1 reports (1, 2).
                    forwardTracker?.track(previousPosition + 1, position + 1)
                } else {
                    if (backwardTracker == null) {
                        backwardTracker = BackwardTracker(baseContext)
                    }
                    backwardTracker?.track(previousPosition + 1, position + 1)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun onStepClicked(position: Int) {
        // Only earlier steps can be reached by click. On page 2, clicking step 0 jumps back, while
        // clicking step 2 or 3 does nothing.
        if (position < binding.viewPager.currentItem) {
            binding.viewPager.currentItem = position
            binding.stepsView.setCurrentStep(position, true)
        }
    }

    private fun finishWithResult(
        responseOk: Boolean,
        forceRefresh: Boolean = false
    ) {
        // Three outcomes: responseOk false with no forceRefresh backs out through
        // super.onBackPressed, so the caller sees the default cancelled result; forceRefresh true
        // sets 98; otherwise 99 is set.
        if (!responseOk && !forceRefresh) {
            super.onBackPressed()
        } else {
            setResult(
                when {
                    forceRefresh -> 98
                    else -> 99
                }
            )
            finish()
        }
    }

    private fun setupLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while a purchase request is in flight. It
        // is reused for every LOADING state.
        mLoadingDialog = LoadingDialog.LoadingDialogBuilder(this)
            .setCancelable(false).setTexts(
                R.string.event_ticket_purchase_send_buying_ticket_request_title,
                R.string.event_ticket_purchase_send_buying_ticket_request_subtitle
            ).build()
    }

    private fun setupUnlockUserComponent() {
        // Wires the two unlock callbacks' open methods and the view model's unlockUser into the
        // component that handles blocked-user errors.
        blockedUserComponent =
            BlockedUserComponent(
                this,
                this,
                UnlockCallback(this)::open,
                UnlockCallbackAlt(this)::open,
                ticketPurchaseViewModel::unlockUser
            )
    }

    private fun observeEvent() {
        ticketPurchaseViewModel.getEventDetail().observe(this) {
            // Null detail is skipped. The currency is the name from the first price, or an empty
            // string when there are no prices.
            if (it == null) return@observe
            if (ticketSummaryTracker == null) ticketSummaryTracker = TicketSummaryTracker(this)
            ticketSummaryTracker?.track(
                null,
                it.ticketInfo.prices?.firstOrNull()?.price?.currency?.name.orEmpty(),
                listOf()
            )
        }
    }

    private fun trackScreenView() {
        // Runs on every onResume, so coming back to this screen logs another screen_view.
        AnalyticsEvent().also { event ->
            event.put("screen_name", "event_ticket_purchase")
            event.log(this, "screen_view")
        }
    }

    companion object {
        /**
         * Launches for a result with request code 100 by default. The caller gets 98, 99 or the
         * cancelled result from a plain back-out.
         */
        fun start(activity: Activity, requestCode: Int = 100) {
            activity.startActivityForResult(
                Intent(activity, EventTicketPurchaseActivity::class.java),
                requestCode
            )
        }
    }
}
