package dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/** A dialog with a spinner, a title and a subtitle, shown while something runs. */
class LoadingDialog private constructor(context: Context, title: Int, subtitle: Int, cancelable: Boolean) : Dialog(context) {
    init {
        setCancelable(cancelable)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ProgressBar(context))
            addView(TextView(context).apply { setText(title) })
            addView(TextView(context).apply { setText(subtitle) })
        })
    }

    class Builder(private val context: Context) {
        private var cancelable = true
        private var title = 0
        private var subtitle = 0

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setMessages(@StringRes title: Int, @StringRes subtitle: Int) = apply {
            this.title = title
            this.subtitle = subtitle
        }

        fun build() = LoadingDialog(context, title, subtitle, cancelable)
    }

    companion object {
        fun LoadingDialogBuilder(context: Context) = Builder(context)
    }
}
