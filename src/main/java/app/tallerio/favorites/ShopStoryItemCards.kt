/*
 * Renders a circular store-story tile with a one-line title beneath it, plus two wrappers: one
 * fills it from a Story and one draws an empty borderless tile. Each caller passes only data and a
 * click callback. ShopStoryItemCard lays out a fixed 80dp column: a 64dp circle holding a 60dp
 * image, a 4dp gap, then the title. The ring colour comes from highlighted, unless borderless
 * turns the ring off.
 */
package app.tallerio.favorites

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.Story
import app.theme.typography
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.kim_placeholder as KimPlaceholder
import ui.screens.tab_home.rememberImagePainter
import java.net.URI

@Composable
@ExperimentalMaterialApi
fun ShopStoryItemCard(
    imageUri: URI? = URI("https://www.tallerio.example/store/fresh-products-weekly/"),
    onClick: () -> Unit = EmptyAction,
    placeholderResId: Int? = R.drawable.white_background,
    highlighted: Boolean,
    title: String,
    borderless: Boolean = false,
) {
    // The same shape is used for the Card outline and for clipping the inner content, so the image
    // and the click area stay inside one circle.
    val roundedShape1 = CircleShape
    Column(
        modifier = Modifier.width(80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When borderless is false, the 2dp ring uses stories_top if highlighted and stories_new
        // otherwise. When borderless is true, border is null and no ring is drawn.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .width(64.dp)
                .height(64.dp),
            shape = roundedShape1,
            backgroundColor = Color.White,
            elevation = 7.dp,
            border = if (!borderless) BorderStroke(
                2.dp,
                if (highlighted) colorResource(R.color.stories_top) else colorResource(
                    R.color.stories_new
                )
            ) else null,
        ) {
            // clip comes before clickable in this chain, so the click indication is drawn inside
            // the circle, not the square bounds.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(roundedShape1)
                    .clickable {
                        onClick.invoke()
                    }
                    .KimPlaceholder(borderless),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    // The 60dp image sits inside a 64dp card, leaving a 2dp margin on each side,
                    // the same width as the ring. The painter gets imageUri as a string and falls
                    // back to placeholderResId.
                    Image(
                        modifier = Modifier
                            .width(60.dp)
                            .height(60.dp),
                        painter = rememberImagePainter(imageUri.toString(), placeholderResId),
                        contentScale = ContentScale.Fit,
                        contentDescription = "",
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title fills the 80dp column width, is centred, and is cut to one line with an
            // ellipsis, so long shop names never push the tile taller.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                color = colorResource(R.color.labels_primary),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography().body2,
            )
        }
    }
}

@Composable
@ExperimentalMaterialApi
fun ShopStoryItemCardPlaceholder() {
    // Uses an empty title, no highlight and no ring, so it keeps the default image URI and the
    // white_background placeholder.
    ShopStoryItemCard(title = "", highlighted = false, borderless = true)
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun ShopStoryItemCardFromItem(item: Story, onClick: () -> Unit) {
    // Maps shopName to the title, logo to the image and isTop to the highlight. The ring is always
    // on for real stories.
    ShopStoryItemCard(
        title = item.shopName, imageUri = item.logo, onClick = onClick,
        highlighted = item.isTop, borderless = false
    )
}
