/*
 * Finds the contact form's views once, in the constructor, from the inflated contact_us layout;
 * the private constructor leaves inflate as the only way in. With no parent given, the root's own
 * layout parameters are not applied until it is attached.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import br.com.velrerix.R

class ContactUsBinding private constructor(val root: View) {
    val formContainer: View = root.findViewById(R.id.form_container)
    val subjectInput: EditText = root.findViewById(R.id.subject_input)
    val messageInput: EditText = root.findViewById(R.id.message_input)
    val sendButton: Button = root.findViewById(R.id.send_button)
    val loadingContainer: View = root.findViewById(R.id.loading_container)
    val successContainer: View = root.findViewById(R.id.success_container)
    val newMessageButton: Button = root.findViewById(R.id.new_message_button)

    companion object {
        fun inflate(inflater: LayoutInflater) = ContactUsBinding(inflater.inflate(R.layout.contact_us, null, false))
    }
}
