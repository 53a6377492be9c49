/*
 * Runs the donation payment screen on the activity-scoped PaymentViewModel. The next button stores
 * the donation type and amount and moves to the form, and pay publishes the form on paymentData.
 * Later steps are set from outside; the step observer shows one panel per step and reads
 * paymentResult when a success step arrives.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.databinding.PaymentFragmentBinding
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import paymentform.PaymentFormData

/** The payment's steps: the donation, the payment form, the wait, and the result. */
class PaymentFragment : Fragment() {
    lateinit var binding: PaymentFragmentBinding
    private val viewModel by activityViewModel<PaymentViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // Rebuilds the buttons on each new list; every button keeps its DonationType in its tag
        // for the next button to read back.
        viewModel.donation.types.observe(viewLifecycleOwner) { types ->
            paymentTypes.removeAllViews()
            types.forEach { type -> paymentTypes.addView(RadioButton(context).apply { text = type.name; tag = type }) }
        }
        // Prefills only once; later changes to the stored amount do not update the field.
        viewModel.donation.amount.value?.let { paymentAmount.setText(it.toString()) }
        paymentNext.setOnClickListener {
            // With nothing checked the id is -1, findViewById returns null and type stays null.
            val type = paymentTypes.findViewById<View>(paymentTypes.checkedRadioButtonId)?.tag
            // Blank or non-numeric text gives null, e.g. "12,50" with a comma.
            val amount = paymentAmount.text.toString().toDoubleOrNull()
            // A missing part, or an amount of zero or less, keeps this step and puts the error on
            // the amount field.
            if (type == null || amount == null || amount <= 0) {
                paymentAmount.error = getString(R.string.payment_choose_donation)
            } else {
                // The cast holds because the types observer sets every tag to a DonationType.
                viewModel.donation.donationType.value = type as app.data.DonationType
                viewModel.donation.amount.value = amount
                viewModel.paymentStep.value = PaymentStep.CHOOSE_PAYMENT_FORM
            }
        }
        paymentMethods.setOnCheckedChangeListener { _, id -> paymentCard.isVisible = id == R.id.payment_method_card }
        paymentPay.setOnClickListener { viewModel.paymentData.value = formData() }
        // Works only when hosted in LiveDetailDonationFragment; elsewhere the button does nothing.
        paymentClose.setOnClickListener { (parentFragment as? LiveDetailDonationFragment)?.liveDetailViewModel?.close() }
        viewModel.paymentStep.observe(viewLifecycleOwner) { step ->
            paymentDonation.isVisible = step == PaymentStep.CHOOSE_DONATION
            paymentForm.isVisible = step == PaymentStep.CHOOSE_PAYMENT_FORM
            paymentLoading.isVisible = step == PaymentStep.LOADING_PAYMENT_ON_SCREEN
            // Relies on PaymentStep's order: PIX_SUCCESS_PAYMENT has ordinal 4, above loading's 2,
            // so every success step shows the result.
            paymentResult.isVisible = step.ordinal > PaymentStep.LOADING_PAYMENT_ON_SCREEN.ordinal
            if (paymentResult.isVisible) {
                paymentResultText.text = when (step) {
                    // If paymentResult is unset, null goes in as the code argument.
                    PaymentStep.BILLET_SUCCESS_PAYMENT -> getString(R.string.payment_billet_done, viewModel.paymentResult.get()?.code)
                    PaymentStep.PIX_SUCCESS_PAYMENT -> getString(R.string.payment_pix_done, viewModel.paymentResult.get()?.code)
                    else -> getString(R.string.payment_card_done)
                }
            }
        }
    }

    private fun formData() = with(binding) {
        val amount = viewModel.donation.amount.value
        // With no method checked the id is -1, and the else branch sends a card form.
        when (paymentMethods.checkedRadioButtonId) {
            R.id.payment_method_billet -> PaymentFormData("billet", amount)
            R.id.payment_method_pix -> PaymentFormData("pix", amount)
            else -> PaymentFormData(
                "card", amount, paymentHolder.text.toString(), paymentNumber.text.toString(),
                paymentMonth.text.toString().toIntOrNull(), paymentYear.text.toString().toIntOrNull(), paymentCvv.text.toString(),
            )
        }
    }
}
