/*
 * Wraps AlertDialog.Builder in a chainable Setup. Each method forwards to the wrapped builder and
 * returns the Setup, and build creates the dialog from whatever was set so far.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A message with up to two buttons. */
object MessageDialog {
    /**
     * Cancellation is on by default, and Setup.cancellable can still change it before build.
     */
    fun Builder(context: Context, cancellable: Boolean = true) = Setup(AlertDialog.Builder(context).setCancelable(cancellable))

    class Setup internal constructor(private val builder: AlertDialog.Builder) {
        fun cancellable(cancellable: Boolean) = apply { builder.setCancelable(cancellable) }

        fun setTexts(@StringRes title: Int, @StringRes message: Int) = apply { builder.setTitle(title).setMessage(message) }

        fun setMessage(message: String) = apply { builder.setMessage(message) }

        fun positiveButton(text: String, onClick: (DialogInterface, Int) -> Unit) = apply { builder.setPositiveButton(text, onClick) }

        fun negativeButton(text: String, onClick: (DialogInterface, Int) -> Unit) = apply { builder.setNegativeButton(text, onClick) }

        fun build(): AlertDialog = builder.create()
    }
}
