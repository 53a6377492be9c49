/*
 * A full-width card holding one row: a 48dp photo on the left, and the name in bold above the tag
 * text, padded 12dp from the photo.
 */
package cards

import android.widget.ImageView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/** A kid's photo, name and tag. */
@Composable
fun KidCard(name: String?, image: String?, tagText: String) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The photo is a classic ImageView hosted through AndroidView; update has Glide load
            // image into it cropped to a circle, so the load follows the image value passed to the
            // latest composition.
            AndroidView(
                factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                modifier = Modifier.size(48.dp),
                update = { Glide.with(it).load(image).circleCrop().into(it) },
            )
            Column(Modifier.padding(start = 12.dp)) {
                // A null name shows as empty text.
                Text(name.orEmpty(), fontWeight = FontWeight.Bold)
                Text(tagText)
            }
        }
    }
}
