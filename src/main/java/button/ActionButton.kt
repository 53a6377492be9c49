/*
 * A Material button labelled with text on the given background color; every other button color
 * keeps its Material default.
 */
package button

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ActionButton(text: String, onClick: () -> Unit, color: Color) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = color)) { Text(text) }
}
