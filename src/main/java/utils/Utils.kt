package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.getSystemService

object UrlUtils {
    fun isEmpty(url: String?) = url.isNullOrBlank()
}

object ClipboardUtils {
    fun copy(context: Context?, label: String, content: String?) {
        context?.getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(label, content))
    }
}
