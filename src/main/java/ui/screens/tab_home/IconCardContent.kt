/*
 * Draws a clickable home-tab card: a square image filling the space above a centred title. The
 * constructor fixes every input and invoke() builds the Compose tree from them, so changing
 * selection or border means creating a new instance.
 */
package ui.screens.tab_home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.typography
import java.net.URI

internal class IconCardContent(
    private val isSelected: Boolean,
    private val hasBorder: Boolean,
    private val onClick: () -> Unit,
    private val title: String,
    private val imageUri: URI?,
    private val imageRes: Int?,
) {
    @Composable
    operator fun invoke() {
        // Only unselected cards with hasBorder get the primary-colour border; selected cards get
        // 8dp padding instead. Because the padding comes before clip and clickable, the ripple
        // stays inside the medium shape and the padded ring does not respond to taps.
        Column(
            Modifier.fillMaxSize().then(if(!isSelected && hasBorder)
                Modifier.border(BorderStroke(2.dp, MaterialTheme.colors.primary), MaterialTheme.shapes.medium)
            else Modifier
                    ).padding(if (isSelected) 8.dp else 0.dp).kim_placeholder(isSelected).clip(MaterialTheme.shapes.medium)
                .clickable(onClick = onClick),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this box all the height the title leaves free, and aspectRatio(1f)
            // keeps it square.
            Box(Modifier.padding(16.dp).weight(1f).aspectRatio(1f), Alignment.TopStart) {
                // Kotlin's nullable toString turns a null imageUri into the text "null" before it
                // reaches the painter; imageRes is passed alongside it.
                Image(
                    painter = rememberImagePainter(imageUri.toString(), imageRes),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // The title is measured before the weighted image box, so it keeps its wrapped height
            // plus 18dp of bottom padding.
            Text(
                text = title,
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(top = 0.dp, bottom = 18.dp).wrapContentHeight(),
                style = typography().h5,
            )
        }
    }
}
