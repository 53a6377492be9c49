/*
 * Every item gets the left and right margin. Only adapter position 0 gets the top one, so with
 * withTop the list starts one margin down while items are not spaced apart.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Side margins of a list, and the top one when [withTop]. */
class ListSpacingDecoration(private val margin: Int, private val withTop: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
        if (withTop && parent.getChildAdapterPosition(view) == 0) outRect.top = margin
    }
}
