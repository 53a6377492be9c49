/*
 * Object wrapper whose showToast forwards to the Context.show toast extension.
 */
package toast

import android.content.Context

object Toasts {
    fun showToast(context: Context, message: String) = context.show(message)
}
