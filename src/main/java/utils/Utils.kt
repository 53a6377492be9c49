package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.core.content.getSystemService
import com.google.android.material.snackbar.Snackbar

object UrlUtils {
    fun isEmpty(url: String?) = url.isNullOrBlank()
}

object ClipboardUtils {
    fun copy(context: Context?, label: String, content: String?) {
        context?.getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(label, content))
    }
}

object SnackbarUtils {
    fun show(context: Context, view: View, text: Int) = Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG).show()
}
