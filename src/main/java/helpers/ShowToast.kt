/*
 * Shows a toast-package message from a context and a text.
 */
package helpers

import android.content.Context
import toast.show

fun showToast(context: Context, message: String) = context.show(message)
