package unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Writes to the church (e-mail) about a blocked account. */
class UnlockCallback(private val activity: Activity) {
    fun execute(email: String) = activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
}
