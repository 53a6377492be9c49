package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A dialog that shows one message; dismissed by back or a touch outside when cancelable. */
class MessageDialog {
    class Builder(private val context: Context, private val cancelable: Boolean = true) {
        private var message: String? = null

        fun setMessage(message: String) = apply { this.message = message }

        fun build(): AlertDialog = AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable).create()
    }
}
