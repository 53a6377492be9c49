/*
 * ShareView fills itself with buttons from a ShareConfiguration: an optional copy button first,
 * then one per ShareOption. Each button is wired to the configuration's ShareCallbacks.
 */
package share

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import br.com.velrerix.R
import br.com.velrerix.presentation.share.model.ShareOption

interface ShareCallbacks {
    fun onCopyText()
    fun onShareOptionSelected(option: ShareOption)
}

/** What a share row offers: copying the link (when [showCopy]) and the given apps. */
class ShareConfiguration(val showCopy: Boolean, val list: List<ShareOption>, val shareCallbacks: ShareCallbacks)

/** A row with a button per share choice. */
class ShareView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setConfiguration(configuration: ShareConfiguration) {
        // Clearing first means a second call replaces the buttons instead of adding more.
        removeAllViews()
        if (configuration.showCopy) {
            addView(Button(context).apply {
                setText(R.string.share_copy)
                setOnClickListener { configuration.shareCallbacks.onCopyText() }
            })
        }
        configuration.list.forEach { option ->
            addView(Button(context).apply {
                // The option's name is lowercased and then given a capital first letter, so SMS
                // reads Sms.
                text = option.name.lowercase().replaceFirstChar { it.uppercase() }
                setOnClickListener { configuration.shareCallbacks.onShareOptionSelected(option) }
            })
        }
    }
}
