/*
 * Object form of the same toast call, for callers that do not use the extension.
 */
package feedback

import android.content.Context
import toast.show

object MessageUtils {
    fun showMessage(context: Context, message: String) = context.show(message)
}
