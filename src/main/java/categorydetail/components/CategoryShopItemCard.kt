/*
 * Draws a clickable shop item tile that is 142 dp wide. An image sits at the top, and a bottom row
 * holds a text label at the start and a small round number badge at the end. The caller supplies
 * the click handler, the image URI and an optional placeholder resource. The label and badge text
 * are written in the code itself.
 */
package categorydetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.typography
import java.net.URI
import ui.screens.tab_home.rememberImagePainter

@Composable
fun CategoryShopItemCard(onClick: () -> Unit, imageUri: URI?, placeholder: Int?) {
    // Width is fixed and height is at least 128 dp. SpaceBetween pushes the image to the top and
    // the row to the bottom when the tile is taller than its content. clip comes before clickable,
    // so the touch ripple follows the rounded medium shape.
    Column(
        modifier = Modifier
            .width(142.dp)
            .heightIn(min = 128.dp)
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick() },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Kotlin's toString on a null imageUri gives the string "null". The image fills the
            // tile's width at 80 dp high, and Fit scales it without cropping.
            Image(
                painter = rememberImagePainter(imageUri.toString(), placeholder),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                contentScale = ContentScale.Fit
            )
        }
        // SpaceBetween places the label at the start and the badge at the end, and Bottom
        // alignment lines up their lower edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = "BF-Test",
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 4.dp, bottom = 8.dp),
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                style = typography().h2
            )
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // A 16 by 16 dp box with a circular primary-colour background forms the badge,
                // with white text centred inside.
                Text(
                    text = 12.toString(),
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp)
                        .background(color = MaterialTheme.colors.primary, shape = CircleShape)
                        .padding(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = typography().h4
                )
            }
        }
    }
}
