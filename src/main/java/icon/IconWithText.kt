/*
 * Draws a drawable resource as a sized icon beside a text, both centred vertically in one row.
 */
package icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun IconWithText(@DrawableRes icon: Int, iconSize: Dp, text: String, fontSize: TextUnit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Color.Unspecified leaves the drawable's own colours untinted, and the null description
        // leaves it to the text beside it to describe the row.
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize), tint = Color.Unspecified)
        // An 8 dp start padding keeps the text clear of the icon.
        Text(text, Modifier.padding(start = 8.dp), fontSize = fontSize)
    }
}
