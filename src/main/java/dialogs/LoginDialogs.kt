/*
 * Builds an alert with a title, a message and an OK button; the button's null listener means a tap
 * only closes it, and the caller shows the returned dialog.
 */
package dialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.R

/**
 * Tells that signing in is needed; signing in itself is not part of this app's code.
 */
object LoginDialogs {
    fun create(activity: FragmentActivity, requestCode: Int): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.login_required_title)
            .setMessage(R.string.login_required_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
