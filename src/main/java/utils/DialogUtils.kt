package utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dialogs.LoginDialogs

object DialogUtils {
    fun createLoginRequiredDialog(activity: FragmentActivity, requestCode: Int) = LoginDialogs.create(activity, requestCode)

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
