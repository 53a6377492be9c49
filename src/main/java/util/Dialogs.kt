package util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog

object Dialogs {
    /** A titled list of the array's items and a negative button. */
    fun createListDialog(
        context: Context,
        title: String,
        onNegative: (DialogInterface, Int) -> Unit,
        negativeText: String,
        @ArrayRes items: Int,
        onItem: (DialogInterface, Int) -> Unit,
    ): Dialog = AlertDialog.Builder(context).setTitle(title).setItems(items, onItem).setNegativeButton(negativeText, onNegative).create()
}
