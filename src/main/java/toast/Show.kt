/*
 * Shows a short toast; showToast is the same call under another name.
 */
package toast

import android.content.Context
import android.widget.Toast

fun Context.show(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.showToast(message: String) = show(message)
