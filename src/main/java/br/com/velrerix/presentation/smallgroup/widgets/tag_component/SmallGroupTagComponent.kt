package br.com.velrerix.presentation.smallgroup.widgets.tag_component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel

/** The small groups a content is meant for, as a row of tags; a tap on a tag goes to [onClick]. */
class SmallGroupTagComponent(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setup(
        items: List<SmallGroupDomainModel>?,
        onClick: ((SmallGroupDomainModel) -> Unit)?,
        title: String?,
        showTitle: Boolean,
        hideArrow: Boolean = false,
    ) {
        removeAllViews()
        visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (showTitle && title != null) addView(TextView(context).apply { text = title })
        items.orEmpty().forEach { group ->
            addView(TextView(context).apply {
                text = if (hideArrow || onClick == null) group.name else "${group.name} ›"
                setPadding(16, 8, 16, 8)
                onClick?.let { setOnClickListener { it(group) } }
            })
        }
    }
}
