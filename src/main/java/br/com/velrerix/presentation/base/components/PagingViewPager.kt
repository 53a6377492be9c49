/*
 * Extends ViewPager with a switch for touch paging and with a record of the previously shown page,
 * kept by a listener on page selection.
 */
package br.com.velrerix.presentation.base.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping can be turned off; pages still change in code. */
class PagingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var pagingEnabled = true
    /**
     * The page most recently reported as selected; it starts at 0, the pager's first page.
     */
    private var shown = 0

    /** The page shown before the latest change (read it in onPageSelected). */
    var previousItem = 0
        private set

    init {
        // added first, so it has run when the listeners added later hear of the change
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                previousItem = shown
                shown = position
            }
        })
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = pagingEnabled && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = pagingEnabled && super.onInterceptTouchEvent(ev)
}
