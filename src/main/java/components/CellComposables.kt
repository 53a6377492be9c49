/*
 * Groups cell-style composables under one object. CellTitleCard lays an icon beside a bold title
 * that sits above its subtitle, all inside a padded full-width card.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object CellComposables {
    /** A screen's heading card: icon, title and subtitle. */
    @Composable
    fun CellTitleCard(@DrawableRes icon: Int, title: String, subtitle: String) {
        // There is 16dp outside the card and 16dp inside it, so the icon sits 32dp from the screen
        // edge.
        Card(Modifier.fillMaxWidth().padding(16.dp)) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting them; a
                // null contentDescription gives the icon no spoken label.
                Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp), tint = Color.Unspecified)
                Column(Modifier.padding(start = 16.dp)) {
                    Text(title, fontWeight = FontWeight.Bold)
                    Text(subtitle)
                }
            }
        }
    }
}
