/*
 * A thin wrapper that only forwards show and dismiss to the dialog it was given.
 */
package dialog

import android.app.Dialog

/** One dialog of a multi-step exchange (loading, then its outcome). */
class StepHelper(private val dialog: Dialog) {
    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
