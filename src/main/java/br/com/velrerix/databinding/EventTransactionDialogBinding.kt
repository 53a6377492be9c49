/*
 * Fills the billet dialog from an EventTransactionModel and wires copy and close to the model's
 * callbacks. The copied note shows while the model's digitsCopied is true.
 */
package br.com.velrerix.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.model.EventTransactionModel

/** The billet of a purchase: its digits to copy, a note once copied, and close. */
class EventTransactionDialogBinding(val root: View) {
    val billetDigits: TextView = root.findViewById(R.id.event_transaction_billet_digits)
    val copyButton: Button = root.findViewById(R.id.event_transaction_copy)
    val copiedLabel: TextView = root.findViewById(R.id.event_transaction_copied)
    val closeButton: Button = root.findViewById(R.id.event_transaction_close)

    var model: EventTransactionModel? = null
        set(value) {
            field = value
            billetDigits.text = value?.billetDigitsRaw
            // copyCode and closeDialog are optional functions; a null one makes its button do
            // nothing.
            copyButton.setOnClickListener { value?.copyCode?.invoke() }
            closeButton.setOnClickListener { value?.closeDialog?.invoke() }
            // Both setters call observeCopied, so the copied note is observed whichever of model
            // and lifecycleOwner is set last.
            observeCopied()
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observeCopied()
        }

    private fun observeCopied() {
        // Does nothing until a lifecycle owner exists; a null model or a null digitsCopied also
        // leaves the note unobserved.
        val owner = lifecycleOwner ?: return
        model?.digitsCopied?.observe(owner) { copiedLabel.visibility = if (it) View.VISIBLE else View.GONE }
    }

    companion object {
        /**
         * Inflated with no parent, so the dialog attaches root itself.
         */
        fun inflate(inflater: LayoutInflater) = EventTransactionDialogBinding(inflater.inflate(R.layout.event_transaction_dialog, null, false))
    }
}
