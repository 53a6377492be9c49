/*
 * Binds MenuItem entries into the TextView that the layout inflates.
 */
package menu

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import br.com.velrerix.domain.model.home.menu.MenuItem

/** The menu grid: each entry's icon above its title; a highlighted menu shows the titles in bold. */
class MenuAdapter(activity: Activity, layout: Int, items: List<MenuItem>) : ArrayAdapter<MenuItem>(activity, layout, items) {
    private var highlighted = false

    fun isHighlighted() = highlighted

    /**
     * This only affects views drawn afterwards, since nothing here asks the list to redraw.
     */
    fun setHighlighted(value: Boolean) {
        highlighted = value
    }

    /**
     * The layout must inflate a TextView or the cast fails. A recycled view has its text, icon and
     * weight set again every time, so a stale look never carries over.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            val item = getItem(position)!!
            text = item.title
            // A null type gives 0, which leaves no top icon.
            setCompoundDrawablesWithIntrinsicBounds(0, item.type?.icon ?: 0, 0, 0)
            setTypeface(null, if (highlighted) Typeface.BOLD else Typeface.NORMAL)
        }
}
