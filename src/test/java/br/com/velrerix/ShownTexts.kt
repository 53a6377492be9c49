/*
 * Walks a view tree depth first to collect or find visible text views; TextView subclasses such as
 * buttons count too.
 */
package br.com.velrerix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the shown text views under this view, in layout order. */
fun View.shownTexts(): List<String> = when {
    // isShown is false when this view or any ancestor is hidden or detached, so whole hidden
    // subtrees are skipped.
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** The shown text view with exactly [text] under this view. */
fun View.shownText(text: String): TextView? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
    else -> null
}
