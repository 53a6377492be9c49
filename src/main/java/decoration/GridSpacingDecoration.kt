/*
 * Computes every grid cell's offsets from its adapter position.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between grid cells: [horizontal] beside, [vertical] below, [edge] around the grid. */
class GridSpacingDecoration(private val horizontal: Int, private val vertical: Int, private val edge: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Half the horizontal gap goes on each side, so 16 gives 8 + 8 between neighbours, while
        // an odd value loses a pixel; the top edge goes only to positions 0 and 1, the first row
        // of a two-column grid.
        outRect.set(horizontal / 2, if (parent.getChildAdapterPosition(view) < 2) edge else 0, horizontal / 2, vertical)
    }
}
