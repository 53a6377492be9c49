/*
 * A fluent wrapper over AppCompat's AlertDialog.Builder. Each setter returns the same Builder so
 * calls chain, and build creates the dialog without showing it.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A title, a subtitle and up to two buttons. */
class AlertDialogBuilder {
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        /**
         * Title and subtitle take string resource ids, unlike the button labels, which take ready
         * strings.
         */
        fun setTitleAndSubtitle(@StringRes title: Int, @StringRes subtitle: Int) = apply {
            builder.setTitle(title).setMessage(subtitle)
        }

        fun setPositiveButton(text: String, onClick: (DialogInterface, Int) -> Unit) = apply { builder.setPositiveButton(text, onClick) }

        fun setNegativeButton(text: String, onClick: (DialogInterface, Int) -> Unit) = apply { builder.setNegativeButton(text, onClick) }

        fun build(): AlertDialog = builder.create()
    }
}
