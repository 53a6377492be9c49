/*
 * Parses text with AnnotatedString.fromHtml and shows it in one font family and color, both
 * applied over the whole string.
 */
package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.fromHtml

/** Text written in HTML, with its styles and links. */
@Composable
fun HtmlText(text: String, fontFamily: FontFamily, color: Color) {
    Text(AnnotatedString.fromHtml(text), fontFamily = fontFamily, color = color)
}
