package unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Calls the church about a blocked account. */
class UnlockCallbackAlt(private val activity: Activity) {
    fun execute(phone: String) = activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}
