/*
 * Three offset rules: gaps in a horizontal row, vertical gaps, and extra space at a list's two
 * ends.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [spacing] on each side of an item, [edge] at the list's left and right ends. */
class HorizontalSpacingDecoration(private val spacing: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edge else spacing
        // Neighbours sit 2 × spacing apart, so 4 gives 8 between items; the last item is found
        // through state.itemCount, so a one-item list gets edge on both sides.
        outRect.right = if (position == state.itemCount - 1) edge else spacing
    }
}

/** [spacing] above and below each item. */
class VerticalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbours end up 2 × spacing apart, while each end of the list gets one spacing.
        outRect.top = spacing
        outRect.bottom = spacing
    }
}

/** [spacing] before the first item and after the last, along the list's direction. */
class EdgeSpacingDecoration(private val spacing: Int, private val vertical: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only the leading side of position 0 and the trailing side of the last item change;
        // middle items get nothing, and a single item gets both.
        if (position == 0) if (vertical) outRect.top += spacing else outRect.left += spacing
        if (position == state.itemCount - 1) if (vertical) outRect.bottom += spacing else outRect.right += spacing
    }
}
