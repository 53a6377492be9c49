/*
 * A single Dimensions instance whose only value is spacing, 8dp.
 */
package designsystem

import androidx.compose.ui.unit.dp

object AppTheme {
    val dimensions = Dimensions()

    class Dimensions {
        val spacing = 8.dp
    }
}
