package dialogs

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/** A dialog with a spinner, a title and a subtitle while a request runs. */
class LoadingDialog(context: Context, cancelable: Boolean, @StringRes title: Int, @StringRes subtitle: Int) : Dialog(context) {
    init {
        setCancelable(cancelable)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            if (title != 0) addView(TextView(context).apply { setText(title) })
            if (subtitle != 0) addView(TextView(context).apply { setText(subtitle) })
        })
    }

    class Builder(private val context: Context) {
        private var cancelable = true
        private var title = 0
        private var subtitle = 0

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTexts(@StringRes title: Int, @StringRes subtitle: Int) = apply {
            this.title = title
            this.subtitle = subtitle
        }

        fun build() = LoadingDialog(context, cancelable, title, subtitle)
    }

    companion object {
        fun LoadingDialogBuilder(context: Context) = Builder(context)
    }
}
