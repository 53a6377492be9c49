/*
 * Builds one ToggleButton per category in a horizontal row, with each button's tag holding its
 * item id. select checks the button whose tag equals the given id and unchecks the rest. The item
 * with id 0 starts checked.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ToggleButton

/** A scrolling row of category buttons; a tap selects the button and hands its item on. */
class CategoryButtonsView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context).also { addView(it) }
    private val items = mutableListOf<CategoryButtonItem>()
    private var listener: ((CategoryButtonItem) -> Unit)? = null

    fun setOnClickListener(listener: (CategoryButtonItem) -> Unit) {
        this.listener = listener
    }

    /** Appends the items not shown yet, so a list given again adds no second button. */
    fun addCategories(categories: List<CategoryButtonItem>) {
        categories.filter { new -> items.none { it.id == new.id } }.forEach { item ->
            items += item
            // A null title falls back to the string resource; with neither, the button shows no
            // text.
            val label = item.title ?: item.titleRes?.let(context::getString)
            row.addView(ToggleButton(context).apply {
                text = label
                textOn = label
                textOff = label
                tag = item.id
                isChecked = item.id == 0L
                setOnClickListener { select(item.id); listener?.invoke(item) }
            })
        }
    }

    fun select(id: Long) {
        // The tag holds a boxed Long, so a button matches only when its tag equals the Long id
        // passed in.
        for (i in 0 until row.childCount) (row.getChildAt(i) as ToggleButton).isChecked = row.getChildAt(i).tag == id
    }
}
