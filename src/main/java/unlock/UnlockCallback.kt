/*
 * Shows a blocked payer a help toast from a string resource; execute does the same as open.
 */
package unlock

import android.app.Activity
import br.com.velrerix.R
import toast.showToast

/** Tells a blocked payer where to get help with the unlock. */
class UnlockCallback(private val activity: Activity) {
    fun open() = activity.showToast(activity.getString(R.string.blocked_user_help_message))

    fun execute() = open()
}
