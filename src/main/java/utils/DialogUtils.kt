package utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogUtils {
    fun createConfirmationDialog(
        context: Context,
        title: String,
        message: String,
        noFunction: (DialogInterface, Int) -> Unit,
        noString: String,
        yesFunction: (DialogInterface, Int) -> Unit,
        yesString: String,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(noString, noFunction)
        .setPositiveButton(yesString, yesFunction)
        .setCancelable(false)
        .create()
}
