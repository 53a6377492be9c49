/*
 * Draws one shortcut as a tappable column: the icon over the title, with a caption line only when
 * the subtitle is not empty. Because clickable comes before padding, the padded area takes the
 * click too.
 */
package br.com.velrerix.presentation.home.pro.components.shortcuts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.AppTheme

@Composable
fun ShortcutItem(title: String, subtitle: String, icon: Int, onClick: () -> Unit) {
    Column(
        Modifier.clickable(onClick = onClick).padding(AppTheme.dimensions.spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is a drawable resource id read through painterResource; its content description
        // is null, so screen readers skip it and rely on the title.
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
        Text(title)
        if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.caption)
    }
}
