/*
 * Book is the only family and resolves to FontFamily.SansSerif wherever it is used.
 */
package br.com.velrerix.uids.widgets.web_view

import androidx.compose.ui.text.font.FontFamily

/** The app's text fonts; the brand font files are not in the project, so the system sans-serif stands in. */
object CircularFontFamily {
    val Book: FontFamily = FontFamily.SansSerif
}
