/*
 * Horizontal progress bar whose fill is set as a fraction of max and whose tint switches between
 * the primary and error colours.
 */
package widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import br.com.velrerix.R

/** A bar of how much of the profile is filled in, red while something is pending. */
class ProfileProgressView(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    fun setProgress(fraction: Float) {
        // Truncates: with max 100, a fraction of 0.456 gives 45. The ProgressBar setter keeps the
        // result within its range.
        progress = (fraction * max).toInt()
    }

    fun setStatus(ok: Boolean) {
        progressTintList = ColorStateList.valueOf(context.getColor(if (ok) R.color.primary else R.color.error))
    }
}
