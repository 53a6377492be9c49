/*
 * Finishes the given activity; execute does the same as open.
 */
package unlock

import android.app.Activity

/** A blocked payer who does not ask for the unlock leaves the payment. */
class UnlockCallbackAlt(private val activity: Activity) {
    fun open() = activity.finish()

    fun execute() = open()
}
