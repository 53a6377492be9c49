/*
 * Builds a vertical form for one ticket model each time the model is set: a title, an EditText per
 * plain field and, per file field, a button plus a text line with its upload state. Text edits are
 * written straight into the field models, so the view model sees them without any save step. File
 * picking is left to openFileOptionsFunc, and upload state arrives through each file field's
 * resourceLiveData, observed on the given lifecycle owner.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.model.Status

/** One ticket's form: a text box per field, and for a file field a button and its upload state. */
class EventTicketPurchaseTicketCustomView(private val lifecycleOwner: LifecycleOwner, context: Context) : LinearLayout(context) {
    /**
     * Called with the file field whose button was pressed; while null, the button does nothing.
     */
    var openFileOptionsFunc: ((EventTicketInfoFieldFileModel) -> Unit)? = null

    var eventTicketModel: EventTicketPurchaseModel? = null
        set(value) {
            field = value
            // Each assignment rebuilds every child view; setting null leaves the view empty.
            removeAllViews()
            value ?: return
            // Padding values are in pixels.
            addView(TextView(context).apply { text = value.name; setPadding(0, 24, 0, 8) })
            value.fields.forEach { infoField ->
                if (infoField is EventTicketInfoFieldFileModel) {
                    val state = TextView(context)
                    addView(Button(context).apply { text = infoField.definition.label; setOnClickListener { openFileOptionsFunc?.invoke(infoField) } })
                    addView(state)
                    // Observed with the owner's lifecycle, so updates stop once the owner is
                    // destroyed.
                    infoField.resourceLiveData.observe(lifecycleOwner) { resource ->
                        state.text = when (resource?.status) {
                            Status.LOADING -> context.getString(R.string.event_ticket_file_uploading)
                            Status.SUCCESS -> resource.data?.file?.name
                            Status.ERROR -> context.getString(R.string.event_ticket_file_upload_error)
                            else -> null
                        }
                    }
                } else {
                    addView(EditText(context).apply {
                        hint = infoField.definition.label
                        // Set before the listener is attached, so showing the stored value does
                        // not write it back.
                        setText(infoField.value)
                        // Every edit updates the field model in place, which is what the view
                        // model's next later checks.
                        doAfterTextChanged { infoField.value = it?.toString() }
                    })
                }
            }
        }

    init {
        // Children stack top to bottom in the order they are added.
        orientation = VERTICAL
    }
}
