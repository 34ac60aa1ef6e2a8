/*
 * Draws one shop card's body: a clickable column with the shop's logo above its name, set in a
 * single centred line. The image loads from imageUri and falls back to placeholderResId on error;
 * that fallback may be null. The card holds no state of its own, so everything it shows comes from
 * the four constructor values.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.typography
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.rememberImagePainter
import java.net.URI

class ShopItemCardContent(
    private val onClick: () -> Unit,
    private val imageUri: URI,
    private val placeholderResId: Int?,
    private val shopName: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier
                .fillMaxSize()
                .clickable(onClick = remember(onClick) { { onClick() } }),
            Arrangement.Top,
            Alignment.CenterHorizontally,
        ) {
            Box(Modifier, Alignment.TopStart) {
                Image(
                    painter = rememberImagePainter(
                        data = imageUri.toString(), error = placeholderResId
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                    contentScale = ContentScale.Fit
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp, bottom = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Long names are cut to one line ending in an ellipsis rather than wrapping, so
                // the name never adds a second line to the card.
                Text(
                    shopName,
                    Modifier.fillMaxWidth(),
                    colorResource(R.color.labels_primary),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography().body2
                )
            }
        }
    }
}
