/*
 * Lays out a leaflet card: a cropped, rounded cover above a one-line, bold, centred name.
 */
package thumbnail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import core.model.LeafletThumbnail

/** A leaflet's cover image with its name under it. */
@Composable
fun SetLeafletThumbnail(leaflet: LeafletThumbnail.Leaflet) {
    Column {
        // The image URL is passed as a string. aspectRatio(0.7f) makes the height the width
        // divided by 0.7, so 140dp wide gives 200dp tall. Crop fills that box and cuts off what
        // overflows, and the clip rounds the corners.
        AsyncImage(
            model = leaflet.image.toString(),
            contentDescription = leaflet.name,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.7f).clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop,
        )
        // Long names are cut to one line and end in an ellipsis, so every card keeps the same
        // height.
        Text(
            text = leaflet.name,
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
