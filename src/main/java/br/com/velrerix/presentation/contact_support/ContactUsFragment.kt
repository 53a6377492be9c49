/*
 * Shows a contact-support form with subject and message fields, checks them, and sends a ContactUs
 * through ContactUsViewModel. Data flows from the inputs and the logged-in person's tertiary group
 * into submitContactUs, then into the view model. The view model's state flow flows back to choose
 * which of the form, loading and success containers is visible, and shows a toast on error.
 * Listeners and the state collector are set up in onViewCreated, after onCreateView has inflated
 * the binding.
 */
package br.com.velrerix.presentation.contact_support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.domain.model.contact_support.ContactUs
import br.com.velrerix.presentation.base.extensions.dismissProgress
import analytics.AnalyticsEvent
import common.UserSession
import databinding.ContactUsBinding
import dialogs.LoginDialogs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.show
import ui.BaseFragment
import uistate.UiState

class ContactUsFragment : BaseFragment() {

    /**
     * Koin provides this view model from the fragment's ViewModelStore, so its state outlives
     * configuration changes.
     */
    private val viewModel: ContactUsViewModel by viewModel()

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContactUsBinding

    companion object {
        fun newInstance() = ContactUsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactUsBinding.inflate(inflater)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from another screen logs another screen_view.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSendButton()
        contactSupportResult()
        setupDismissButton()
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            addParameter("screen_name", "contact_home")
        }.send(requireContext(), "screen_view")
    }

    private fun setupSendButton() {
        binding.sendButton.setOnClickListener {
            onSendClick(it)
        }
    }

    private fun onSendClick(view: View) {
        // Each field is checked on its own so each empty one gets its own error; for example, an
        // empty subject with a filled message marks only the subject. Whitespace-only text counts
        // as filled.
        if (binding.subjectInput.text.toString().isEmpty() || binding.messageInput.text.toString().isEmpty()) {
            if (binding.subjectInput.text.toString().isEmpty()) {
                binding.subjectInput.error = getString(R.string.contact_field_empty)
            }

            if (binding.messageInput.text.toString().isEmpty()) {
                binding.messageInput.error = getString(R.string.contact_field_empty)
            }
        } else {
            // The login check runs only after both fields pass. Without a person, nothing is sent.
            if (UserSession.instance.person == null) {
                showLoginRequired()
            } else {
                submitContactUs()
            }
        }
    }

    fun contactSupportResult() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed. Because a
        // StateFlow replays its latest value, a recreated view at once shows the last state, such
        // as the success container.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest {
                when (it) {
                    is UiState.Error -> showSendError()
                    is UiState.Idle -> {}
                    is UiState.Loading -> showLoading()
                    is UiState.UiStateSuccess<*> -> resetForm()
                }
            }
        }
    }

    private fun showSendError() {
        binding.loadingContainer.visibility = View.GONE
        binding.formContainer.visibility = View.VISIBLE

        showToast(getString(R.string.contact_send_error))
    }

    fun submitContactUs() {
        // With no person or group, name, email and phone are sent as empty strings.
        val userGroup = UserSession.instance.person?.tertiaryGroup

        val contactUs = ContactUs(
            userGroup?.name ?: "",
            userGroup?.email ?: "",
            userGroup?.phone ?: "",
            binding.subjectInput.text.toString(),
            binding.messageInput.text.toString()
        )

        viewModel.sendContactSupport(contactUs)
    }

    fun setupDismissButton() {
        binding.newMessageButton.setOnClickListener {
            onDismissClick(it)
        }
    }

    private fun onDismissClick(view: View) {
        binding.successContainer.visibility = View.GONE
        binding.formContainer.visibility = View.VISIBLE
    }

    private fun showLoading() {
        // Hides the shared progress indicator; the inline loading container is shown in its place.
        dismissProgress()

        binding.formContainer.visibility = View.GONE
        binding.successContainer.visibility = View.GONE
        binding.loadingContainer.visibility = View.VISIBLE
    }

    fun showLoginRequired() {
        LoginDialogs.create(requireActivity(), 1000).show()
    }

    fun showToast(message: String) {
        requireContext().show(message)
    }

    private fun resetForm() {
        // The inputs are cleared here, so onDismissClick later reveals an empty form.
        binding.subjectInput.text?.clear()
        binding.messageInput.text?.clear()

        binding.loadingContainer.visibility = View.GONE
        binding.formContainer.visibility = View.GONE
        binding.successContainer.visibility = View.VISIBLE
    }
}
