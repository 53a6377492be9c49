/*
 * A vertical view built in code, with a title, a container of tag texts, and an arrow below them.
 * setup may be called again; each call refills the tags and replaces the arrow's listener.
 */
package br.com.velrerix.presentation.smallgroup.widgets.tag_component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel

/**
 * The small groups a content is reserved for, as tags after a heading. Unless [setup] is asked to
 * show all, the first [FOLDED] tags are shown and the arrow unfolds the rest (or calls its own
 * listener when one is given).
 */
class SmallGroupTagComponent(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tags = LinearLayout(context).apply { orientation = VERTICAL }
    private val arrow = ImageView(context).apply { setImageResource(android.R.drawable.arrow_down_float) }

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.small_groups_title) })
        addView(tags)
        addView(arrow)
    }

    fun setup(
        items: List<SmallGroupDomainModel>?,
        onItemClick: ((SmallGroupDomainModel) -> Unit)?,
        onArrowClick: (() -> Unit)?,
        showAll: Boolean,
        hideArrow: Boolean = false,
    ) {
        // Hides the whole view, heading included, when there are no groups; null counts as empty.
        visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Local so the arrow can refill the tags with this call's items and click handler.
        fun fill(all: Boolean) {
            tags.removeAllViews()
            (if (all) items.orEmpty() else items.orEmpty().take(FOLDED)).forEach { group ->
                tags.addView(TextView(context).apply {
                    text = group.name
                    onItemClick?.let { click -> setOnClickListener { click(group) } }
                })
            }
            // For example, five folded groups show three tags and the arrow; three groups or fewer
            // hide the arrow.
            arrow.visibility = if (hideArrow || all || items.orEmpty().size <= FOLDED) View.GONE else View.VISIBLE
        }
        fill(showAll)
        // A given listener is called and the tags stay folded; without one the tags unfold and the
        // arrow hides.
        arrow.setOnClickListener { onArrowClick?.invoke() ?: fill(true) }
    }

    private companion object {
        const val FOLDED = 3
    }
}
