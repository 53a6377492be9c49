/*
 * Another object wrapper that forwards to the Context.show toast extension.
 */
package toast

import android.content.Context

object ToastUtils {
    fun show(context: Context, message: String) = context.show(message)
}
