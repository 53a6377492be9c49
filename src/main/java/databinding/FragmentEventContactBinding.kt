/*
 * Wraps fragment_event_contact and renders an EventContact. Setting contact fills each channel's
 * text view, hides the empty ones and points their clicks at the contact's call, WhatsApp or email
 * action. The country picker and the phone input are only exposed as views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventContact
import com.hbb20.CountryCodePicker

class FragmentEventContactBinding(val root: View) {
    val eventContactCountryPicker: CountryCodePicker = root.findViewById(R.id.event_contact_country_picker)
    val eventContactPhoneEditText: EditText = root.findViewById(R.id.event_contact_phone_edit_text)
    val eventContactCellphoneTextView: TextView = root.findViewById(R.id.event_contact_cellphone_text_view)
    val eventContactWhatsappTextView: TextView = root.findViewById(R.id.event_contact_whatsapp_text_view)
    val eventContactEmailTextView: TextView = root.findViewById(R.id.event_contact_email_text_view)
    var lifecycleOwner: LifecycleOwner? = null

    /** Shows each way to reach the event's people; a tap on one uses it. */
    var contact: EventContact? = null
        set(value) {
            // Assigning null returns before the store, so the previous contact and its views stay
            // as they were.
            field = value ?: return
            show(eventContactCellphoneTextView, value.cellphone) { value.call() }
            show(eventContactWhatsappTextView, value.whatsapp) { value.openWhatsApp() }
            show(eventContactEmailTextView, value.email) { value.sendEmail() }
        }

    private fun show(view: TextView, text: String?, onClick: () -> Unit) {
        view.text = text
        // Blank counts as empty: a cellphone of "  " is hidden, though its text is still set.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The listener is attached even to hidden views, and each new contact replaces the
        // previous one.
        view.setOnClickListener { onClick() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentEventContactBinding(inflater.inflate(R.layout.fragment_event_contact, null, false))
    }
}
