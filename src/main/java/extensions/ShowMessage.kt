/*
 * Shows a message through the toast package's show extension on Context.
 */
package extensions

import android.content.Context
import toast.show

fun Context.showMessage(message: String) = show(message)
