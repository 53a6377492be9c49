/*
 * A vertical LinearLayout rebuilt by setup: an optional title row, then one text row per group.
 */
package br.com.velrerix.presentation.news.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel

/** The small groups of a piece of content: name and address each, an arrow when they open. */
class SmallGroupsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setup(
        groups: List<SmallGroupDomainModel>,
        onClick: ((SmallGroupDomainModel) -> Unit)?,
        title: String?,
        showTitle: Boolean,
        hideArrow: Boolean,
    ) {
        // Clears earlier rows, so calling setup again replaces rather than appends.
        removeAllViews()
        if (showTitle) addView(TextView(context).apply { text = title })
        groups.forEach { group ->
            addView(TextView(context).apply {
                // Null parts are dropped; for example, name "A" with no address and the arrow on
                // gives "A  ›".
                text = listOfNotNull(group.name, group.address).joinToString("\n") + if (hideArrow) "" else "  ›"
                // Rows are clickable only when onClick is given.
                onClick?.let { click -> setOnClickListener { click(group) } }
            })
        }
    }
}
