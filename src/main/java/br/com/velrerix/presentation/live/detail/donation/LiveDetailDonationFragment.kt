/*
 * Runs a donation payment flow for a live detail screen. It embeds a payment form as a child
 * fragment. When the shared PaymentViewModel publishes form data, it runs a SafetyNet reCAPTCHA
 * check and then asks LiveDetailDonationViewModel to pay by billet, pix or credit card. The
 * payment state that view model reports drives PaymentViewModel.paymentStep, a 3-D Secure dialog,
 * a blocked-user dialog or a snackbar. Both view models are activity-scoped, so form data and step
 * are shared across the hosting activity. A verifying flag blocks a second submission until a
 * result clears it, and a back-press callback steps paymentStep backwards before handing back to
 * the activity.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope

import billing.BillingInfo

import br.com.velrerix.R
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.presentation.live.detail.LiveDetailNavigationListener
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent

import cardpayment.CreditCard
import cardpayment.ThreeDSecurityLauncherDialog

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet

import databinding.FragmentLiveDetailDonationBinding

import dialog.StepHelper

import observer.EventObserver

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import paymentform.PaymentFormData

import state.UiState

import unlock.UnlockCallback
import unlock.UnlockCallbackAlt

import utils.DialogUtils
import utils.SnackbarUtils

class LiveDetailDonationFragment : Fragment() {
    companion object {
        /**
         * KClass.toString() yields "class " followed by the qualified name, so the tag carries
         * that prefix.
         */
        val TAG: String = LiveDetailDonationFragment::class.toString()

        /**
         * Takes no parameters; the fragment always starts with an empty arguments bundle.
         */
        fun newInstance() =
            LiveDetailDonationFragment().apply {
                arguments = bundleOf()
            }
    }

    private lateinit var binding: FragmentLiveDetailDonationBinding

    val liveDetailViewModel by activityViewModel<LiveDetailDonationViewModel>()
    private val paymentViewModel by activityViewModel<PaymentViewModel>()

    /**
     * Set just before a payment request is sent and cleared on a payment error or success, or when
     * no payer info exists, so a second token arriving meanwhile is ignored.
     */
    private var verifying = false

    private lateinit var blockedUserComponent: BlockedUserComponent

    /**
     * Holds the dialog currently shown for the unlock flow, so each new unlock state can dismiss
     * it before showing the next one.
     */
    private var dialog: StepHelper? = null

    /**
     * Non-null only while a callback is registered; it prevents double registration and lets
     * onHiddenChanged remove it.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private fun handleNavigationRequest(shouldRequest: Boolean) {
        if (shouldRequest) {
            // The hosting activity must implement LiveDetailNavigationListener, or this cast
            // throws ClassCastException.
            val activity = requireActivity() as LiveDetailNavigationListener
            activity.closeDonation()
        }
    }

    private fun observeSelectedDonation() {
        paymentViewModel.paymentData.observe(viewLifecycleOwner) {
            if (it != null) {
                // A donation type with a resourceUri must already be selected; if either is null,
                // the !! throws.
                val donationResourceUri = paymentViewModel.donation.donationType.value?.resourceUri!!
                verifyRecaptcha(it, donationResourceUri)
            }
        }
    }

    private fun verifyRecaptcha(data: PaymentFormData, resourceUri: String) {
        val safetyNetClient = SafetyNet.getClient(requireActivity())
        val key = "RECAPTCHA_SITE_KEY_PLACEHOLDER"
        val task = safetyNetClient.verifyWithRecaptcha(key)

        task
            .addOnSuccessListener(requireActivity()) { response ->
                if (response.tokenResult.isNullOrEmpty()) {
                    // An empty token ends the attempt without charging anything.
                    paymentViewModel.paymentData.value = null
                } else {
                    if (!verifying) {
                        verifying = true
                        val recaptchaToken = response.tokenResult.orEmpty()
                        submitPayment(
                            data,
                            resourceUri,
                            recaptchaToken,
                        )
                    }
                }
            }
            .addOnCompleteListener {
                // Runs after success and after failure alike, resetting paymentData; the observer
                // ignores null, so the same form data is not verified twice.
                paymentViewModel.paymentData.value = null
            }
            .addOnCanceledListener {
                paymentViewModel.paymentData.value = null
            }
            .addOnFailureListener(requireActivity()) { ex ->
                paymentViewModel.paymentData.value = null
                val messageRes: Int
                // Only an ApiException whose status equals Status.RESULT_TIMEOUT gets the reproved
                // message; every other failure gets the generic captcha error.
                if (ex is ApiException) {
                    messageRes = when (ex.status) {
                        Status.RESULT_TIMEOUT -> {
                            R.string.payment_captcha_reproved
                        }
                        else -> {
                            R.string.payment_captcha_error
                        }
                    }
                } else {
                    messageRes = R.string.payment_captcha_error
                }
                SnackbarUtils.showMessageRes(requireContext(), binding.root, messageRes)
            }
    }

    private fun submitPayment(
        data: PaymentFormData,
        resourceUri: String,
        captchaToken: String,
    ) {
        val payerInfo = paymentViewModel.paymentInfo

        // Without a selected payment info id, nothing is charged; a dialog is shown instead and
        // the method returns, ready for the next submission.
        if (payerInfo?.id == null) {
            verifying = false
            DialogUtils.createLoginRequiredDialog(requireActivity(), 1111).show()
            return
        }

        // Only the exact strings "billet" and "pix" pick those methods; any other value, null
        // included, goes down the card path.
        when (data.paymentMethod) {
            "billet" -> {
                liveDetailViewModel.payWithBillet(
                    data,
                    resourceUri,
                    captchaToken
                )
            }
            "pix" -> {
                liveDetailViewModel.payWithPix(
                    data,
                    resourceUri,
                    captchaToken
                )
            }
            else -> {
                // Expiration is sent as MM/YY
                val expirationMonth = (data.expirationMonth?.toString() ?: "00").let {
                    // A one-digit month gets a leading zero, so 7 becomes "07" while 12 stays
                    // "12"; a missing month becomes "00".
                    if (it.length == 1) "0$it" else it
                }
                val expirationYear = (data.expirationYear?.toString() ?: "00").let {
                    // A four-digit year keeps only its last two digits, and a two-digit year
                    // passes through unchanged.
                    if (it.length == 4) it.substring(2, 4) else it
                }

                val creditCard = CreditCard(
                    amount = 0,
                    name = data.holderName.orEmpty(),
                    number = data.cardNumber.orEmpty(),
                    expiration = "$expirationMonth/$expirationYear",
                    cvv = data.cvv ?: "1",
                    flag = FlagUI.AMEX,
                )

                liveDetailViewModel.payWithCreditCard(
                    creditCard,
                    data,
                    resourceUri,
                    captchaToken
                )
            }
        }
    }

    fun observeCloseRequest() {
        liveDetailViewModel.closeRequest.observe(viewLifecycleOwner, EventObserver {
            handleNavigationRequest(it)
        })
    }

    fun observePaymentState() {
        // Loading switches the shared step to the on-screen loading state; the form itself is not
        // touched.
        liveDetailViewModel.paymentState.observe(viewLifecycleOwner) {
            if (it is UiState.UiStateLoading) {
                paymentViewModel.paymentStep
                    .value = PaymentStep.LOADING_PAYMENT_ON_SCREEN
            }
            if (it is UiState.UiStateError) {
                // An error frees the verifying guard and returns the user to the payment form
                // choice so they can retry.
                verifying = false

                paymentViewModel.paymentStep
                    .value = PaymentStep.CHOOSE_PAYMENT_FORM
                val paymentInfo = liveDetailViewModel.paymentInfo.value

                // The blocked-user dialog needs both a blocked error and loaded payment info; it
                // shows the email, or the phone when email is null. Otherwise only the state's
                // message appears.
                if (blockedUserComponent.isUserBlocked(it.data as? Throwable) && paymentInfo != null) {
                    blockedUserComponent.createBlockedUserDialog(
                        paymentInfo.details?.name,
                        paymentInfo.details?.email ?: paymentInfo.details?.phone,
                    ).show()
                } else {
                    SnackbarUtils.showMessage(requireContext(), binding.root, it.message)
                }
            }
            if (it is UiState.UiStateSuccess) {
                verifying = false
                // The success payload must be a BillingInfo, or this cast throws
                // ClassCastException.
                val billingInfo = it.data as BillingInfo
                // Both 3-D Secure fields must be present to start the challenge; if either is
                // null, the payment is treated as finished.
                if (billingInfo.threeDSecureUrl != null && billingInfo.threeDSecureData != null) {
                    show3DSecureDialog(billingInfo)
                } else {
                    // The result is stored before the step changes, so anything reacting to the
                    // step can already read it.
                    paymentViewModel.paymentResult.set(billingInfo)
                    if (billingInfo.isBillet) {
                        paymentViewModel.paymentStep
                            .value = PaymentStep.BILLET_SUCCESS_PAYMENT
                    } else if (billingInfo.isPix) {
                        paymentViewModel.paymentStep
                            .value = PaymentStep.PIX_SUCCESS_PAYMENT
                    } else {
                        paymentViewModel.paymentStep
                            .value = PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT
                    }
                }
            }
        }
    }

    fun show3DSecureDialog(billingInfo: BillingInfo) {
        // Throws IllegalArgumentException when called without both 3-D Secure fields, which makes
        // the later !! casts hold.
        require(billingInfo.threeDSecureUrl != null)
        require(billingInfo.threeDSecureData != null)

        ThreeDSecurityLauncherDialog.newInstance(billingInfo.threeDSecureUrl!!, billingInfo.threeDSecureData!!).show(
            requireActivity().supportFragmentManager, "ThreeDSecurityLauncherDialog"
        )
    }

    private fun observeUnlockUserResponse() {
        // Collection runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed; each state replaces the previously shown dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            liveDetailViewModel.unlockUserState.collect {
                if (it is UiState.UiStateLoading) {
                    dialog?.dismiss()
                    dialog = blockedUserComponent.createLoadingDialog()
                    dialog?.show()
                } else if (it is UiState.UiStateSuccess) {
                    dialog?.dismiss()
                    dialog = blockedUserComponent.createSuccessDialog()
                    dialog?.show()
                } else if (it is UiState.UiStateError) {
                    dialog?.dismiss()
                    dialog = blockedUserComponent.createErrorDialog()
                    dialog?.show()
                }
            }
        }
    }

    private fun setupUnlockUserComponent() {
        // Uses the activity, not the view, as lifecycle owner. An account-unlock click calls
        // liveDetailViewModel.unlockUser, whose state observeUnlockUserResponse then displays.
        blockedUserComponent = BlockedUserComponent(
            context = requireContext(),
            viewLifecycleOwner = requireActivity(),
            onUnlockUserClick = UnlockCallback(requireActivity())::execute,
            onUserNotInitiatedAction = UnlockCallbackAlt(requireActivity())::execute,
            onUnlockUserAccountClick = liveDetailViewModel::unlockUser
        )
    }

    private fun registerBackCallback() {
        if (backPressedCallback == null) {
            backPressedCallback =
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                    // Back steps the flow backwards unless it is at the initial step or on any of
                    // the three success steps.
                    if (
                        paymentViewModel.paymentStep.value != paymentViewModel.initialStep &&
                        paymentViewModel.paymentStep.value != PaymentStep.BILLET_SUCCESS_PAYMENT &&
                        paymentViewModel.paymentStep.value != PaymentStep.PIX_SUCCESS_PAYMENT &&
                        paymentViewModel.paymentStep.value != PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT
                    ) {
                        // Goes to the previous PaymentStep constant by ordinal: ordinal 3 leads to
                        // entries[2]. A null step counts as ordinal 1 and so leads to entries[0].
                        val previousIndex = (paymentViewModel.paymentStep.value?.ordinal ?: 1) - 1
                        paymentViewModel.paymentStep.value = PaymentStep.entries[previousIndex]
                    } else {
                        // The callback removes itself before forwarding the back press, so the
                        // activity's own handling runs instead of re-entering this callback.
                        backPressedCallback = null
                        this.remove()
                        requireActivity().onBackPressed()
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Receives the 3-D Secure outcome under this key and hands it to the view model.
        setFragmentResultListener(
            "THREE_D_SECURE_RESULT_KEY"
        ) { _, bundle ->
            val paymentThreeDSecureStatus = bundle.getString("THREE_D_SECURE_RESULT")
            // A missing status is ignored. A string that names no
            // PaymentThreeDSecureAuthenticationStatus constant makes valueOf throw
            // IllegalArgumentException.
            if (paymentThreeDSecureStatus == null) return@setFragmentResultListener

            liveDetailViewModel.onThreeDSecureResult(
                PaymentThreeDSecureAuthenticationStatus.valueOf(
                    paymentThreeDSecureStatus,
                ),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveDetailDonationBinding.inflate(inflater)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // While hidden, back presses must not move the payment steps, so the callback is dropped
        // and re-added when the fragment is shown again.
        if (hidden) {
            backPressedCallback?.remove()
            backPressedCallback = null
        } else {
            registerBackCallback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view adds a fresh PaymentFragment into the donation payment container before
        // the observers start.
        addPaymentFragment()
        registerBackCallback()
        observeSelectedDonation()
        observePaymentState()
        observeCloseRequest()
        observeUnlockUserResponse()
        setupUnlockUserComponent()
    }

    /**
     * The transaction is committed immediately with a plain commit.
     */
    private fun addPaymentFragment() = with(childFragmentManager.beginTransaction()) {
        add(R.id.live_detail_donation_payment, PaymentFragment())
    }.commit()
}
