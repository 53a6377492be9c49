/*
 * Wraps an included toolbar layout's root and finds its Toolbar; bind gives Java callers a static
 * entry point.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.R

/** The included toolbar layout (layout_toolbar). */
class LayoutToolbarBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    companion object {
        @JvmStatic
        fun bind(root: View) = LayoutToolbarBinding(root)
    }
}
