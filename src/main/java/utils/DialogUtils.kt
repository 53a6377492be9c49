/*
 * Builds AlertDialogs without showing them: a list with a cancel button, a yes/no confirmation,
 * and the login-required dialog, which LoginDialogs supplies. Callers call show() on the Dialog
 * they get back.
 */
package utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dialogs.LoginDialogs

object DialogUtils {
    /**
     * Items come from an array resource. onItem receives the dialog and the tapped item's index,
     * and tapping an item also dismisses the dialog.
     */
    fun createListDialog(
        context: Context,
        title: String,
        onCancel: (DialogInterface, Int) -> Unit,
        cancelText: String,
        @ArrayRes items: Int,
        onItem: (DialogInterface, Int) -> Unit,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(items, onItem)
        .setNegativeButton(cancelText, onCancel)
        .create()

    fun createLoginRequiredDialog(activity: FragmentActivity, requestCode: Int) = LoginDialogs.create(activity, requestCode)

    /**
     * Not cancelable, so back presses and outside taps do nothing; the person has to press one of
     * the two buttons.
     */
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
