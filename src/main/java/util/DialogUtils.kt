package util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog

object DialogUtils {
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

    fun createConfirmationDialog(
        context: Context,
        title: String,
        message: String,
        onNo: (DialogInterface, Int) -> Unit,
        noText: String,
        onYes: (DialogInterface, Int) -> Unit,
        yesText: String,
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(noText, onNo)
        .setPositiveButton(yesText, onYes)
        .create()
}
