/*
 * Copies plain text to the system clipboard under a label. A null context or a missing clipboard
 * service does nothing, and null text is copied as an empty string.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    fun copyText(context: Context, label: String, text: String?) = copy(context, label, text)

    fun copy(context: Context?, label: String, content: String?) {
        context?.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(label, content.orEmpty()))
    }
}
