/*
 * Builds a vertical column with one padded text row per line. A row with an action answers taps,
 * and a null action leaves it plain. Paddings are raw pixels.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** The detail screen's speaker and schedule sections: lines of text, each may act on a tap. */
internal fun Context.sectionOf(lines: List<Pair<String, (() -> Unit)?>>) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(32, 16, 32, 16)
    lines.forEach { (text, onClick) ->
        addView(TextView(context).apply {
            this.text = text
            setPadding(0, 8, 0, 8)
            onClick?.let { action -> setOnClickListener { action() } }
        })
    }
}
