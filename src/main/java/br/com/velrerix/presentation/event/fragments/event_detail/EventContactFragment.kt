/*
 * Shows an event's contact details from the detail state held in a view model shared with the host
 * activity. Once a successful detail arrives, it binds the contact and reformats any cellphone or
 * WhatsApp number containing a "+" through the country code picker and its linked edit text, which
 * must be registered before any formatting.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import databinding.FragmentEventContactBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uistate.Resource

class EventContactFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment and the detail fragment read the same
     * detailState.
     */
    private val viewModel by sharedViewModel<EventDetailViewModel>()

    lateinit var binding: FragmentEventContactBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventContactBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Links the picker to the edit text; setPhoneText reads its formatted output from that
        // edit text, so this must run before the first state is observed.
        binding.eventContactCountryPicker.registerCarrierNumberEditText(binding.eventContactPhoneEditText)

        viewModel.detailState.observe(viewLifecycleOwner, ::handleContactState)
    }

    private fun handleContactState(resource: Resource<Any?>) {
        if (resource.status != Status.SUCCESS) {
            return
        }

        val event = resource.data as? EventDetailModel ?: return

        binding.contact = event.contact

        val cellphone = event.contact.cellphone

        // Only numbers containing a plus sign are reformatted; others keep whatever the layout
        // shows through binding.contact.
        if (cellphone?.contains("+") == true) {
            setPhoneText(cellphone, binding.eventContactCellphoneTextView)
        }

        val whatsapp = event.contact.whatsapp

        if (whatsapp?.contains("+") == true) {
            setPhoneText(whatsapp, binding.eventContactWhatsappTextView)
        }
    }

    // Formats the number through the country code picker and shows the result in the given view
    fun setPhoneText(phone: String?, view: TextView) {
        binding.eventContactCountryPicker.setFullNumber(phone)
        // The same edit text serves both numbers, so each call overwrites the previous result
        // before copying it out.
        view.text = binding.eventContactPhoneEditText.text.toString()
    }
}
