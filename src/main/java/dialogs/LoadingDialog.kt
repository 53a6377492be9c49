/*
 * A view-based loading dialog whose settings are gathered by Setup and passed to the private
 * constructor in build. The init block lays out a spinner and up to two texts in a padded vertical
 * layout. It applies the cancel flag to both back presses and outside touches. Several Setup
 * methods and both companion factories are aliases for the same setters.
 */
package dialogs

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog

/** A progress spinner over a title and a subtitle, shown while a request runs. */
class LoadingDialog private constructor(context: Context, title: Int, subtitle: Int, cancelable: Boolean) : AppCompatDialog(context) {
    init {
        // 24 dp turned into pixels, so at a density of 2.0 each side gets 48 px.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            // A zero resource id means that text was never set, so it is skipped; with only a
            // subtitle set, the spinner has one TextView under it.
            listOf(title, subtitle).filter { it != 0 }.forEach { addView(TextView(context).apply { setText(it) }) }
        })
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    class Setup internal constructor(private val context: Context) {
        /**
         * Until a setter runs, build gives a dialog that cannot be cancelled and has no texts.
         */
        private var cancelable = false
        private var title = 0
        private var subtitle = 0

        fun cancelableByTouch(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCancelable(cancelable: Boolean) = cancelableByTouch(cancelable)

        fun setTexts(@StringRes title: Int, @StringRes subtitle: Int) = apply { this.title = title; this.subtitle = subtitle }

        fun setTitleAndSubtitle(@StringRes title: Int, @StringRes subtitle: Int) = setTexts(title, subtitle)

        fun setMessages(@StringRes title: Int, @StringRes subtitle: Int) = setTexts(title, subtitle)

        fun build() = LoadingDialog(context, title, subtitle, cancelable)
    }

    companion object {
        fun Builder(context: Context) = Setup(context)

        fun LoadingDialogBuilder(context: Context) = Setup(context)
    }
}
