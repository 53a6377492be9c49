/*
 * Turns each app bar offset change into one of three states and calls onStateChanged only when the
 * state differs from the previous one.
 */
package appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Reports when an app bar becomes expanded (0), collapsed (1) or in between (2). */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts at -1, which matches no state, so the first offset change always reports.
     */
    private var state = -1

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val now = when {
            verticalOffset == 0 -> 0
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> 1
            else -> 2
        }
        if (now != state) {
            state = now
            onStateChanged(appBarLayout, now)
        }
    }
}
