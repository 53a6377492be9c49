/*
 * Hides the soft keyboard using the focused view's window token or, when nothing has focus, the
 * decor view's token.
 */
package utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        activity.getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
