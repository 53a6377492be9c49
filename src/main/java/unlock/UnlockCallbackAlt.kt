package unlock

import android.app.Activity

/** A blocked buyer who does not ask for the unlock leaves the purchase. */
class UnlockCallbackAlt(private val activity: Activity) {
    fun open() = activity.finish()
}
