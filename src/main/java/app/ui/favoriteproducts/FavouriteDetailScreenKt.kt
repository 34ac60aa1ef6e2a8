/*
 * Shows a favourite product's detail in Compose and opens that detail as a separate activity.
 * FavouriteDetailScreen lays out a toolbar titled with the product name, whose back action calls
 * onDismiss, above a two-column grid whose items come from LeafletGridContent(product,
 * onLeafletClick). ProductLeafletCard draws one leaflet as a clickable column: a square thumbnail
 * with a page badge, then the name, the validity text, an optional new-offer label, a countdown
 * for leaflets ending within three days, and the shop logo with its name. openFavouriteDetail
 * starts the imported FavouriteDetailScreen activity class with the product attached as an extra.
 */
package app.ui.favoriteproducts

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.card.ProductLeaflet
import app.theme.ColorPalette
import app.theme.KimbinoTheme
import app.theme.textMedium
import app.theme.textSmall
import app.theme.typography
import app.toolbar.KimToolbar
import app.ui.screens.favoriteProducts.FavouriteDetailScreen
import core.model.FavoriteProduct
import image.LeafletImage
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.rememberImagePainter
import java.util.Date
import kotlin.math.ceil

@Composable
fun FavouriteDetailScreen(
    product: FavoriteProduct,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onLeafletClick: (ProductLeaflet) -> Unit,
) {

    val context = LocalContext.current

    // The column builds its own fresh Modifier with full size and 16dp padding on every side, so
    // the toolbar and grid are inset from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        KimToolbar(
            modifier = Modifier.fillMaxWidth(),
            title = product.product_name,
            onBackClick = onDismiss
        )

        // Remembering the grid state keeps the scroll position across recompositions of this
        // screen.
        val gridState = rememberLazyGridState()

        Spacer(modifier = Modifier.height(16.dp))
        // Two fixed columns split the width evenly after the 16dp gaps, and the bottom content
        // padding keeps the last row clear of the screen edge.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth(),
            state = gridState,
            contentPadding = PaddingValues(bottom = 16.dp, start = 0.dp, end = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = LeafletGridContent(product, onLeafletClick)
        )
    }
}

/**
 * The whole card is one click target, because clickable is applied to the outer column and calls
 * onClick for a tap anywhere on it.
 */
@Composable
fun ProductLeafletCard(
    modifier: Modifier,
    leaflet: ProductLeaflet,
    selected: Boolean,
    onClick: () -> Unit,

    ) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        // The box fills the card's width, and aspectRatio(1.0f) then makes its height equal to
        // that width, giving a square thumbnail area with 16dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(0.5.dp, colorResource(id = R.color.border_tertiary), shape = RoundedCornerShape(16.dp))
                    .aspectRatio(1.0f)
                .corners(16.dp)
                .background(
                    ColorPalette.leafletBackground,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart,
        ) {

            LeafletImage(
                model = leaflet.thumbnail,
                modifier = Modifier
                    .fillMaxSize()
                    .corners(16.dp),
                contentScale = ContentScale.Crop
            )

            // The outer 12dp padding offsets the badge from the thumbnail's top-left corner; the
            // background is drawn inside that, and the inner padding spaces the text from the
            // badge's edges.
            Box(
                modifier = Modifier
                    .padding(12.dp)
                    .background(
                        ColorPalette.pageBadgeBackground,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(vertical = 2.dp, horizontal = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                val numberText = buildAnnotatedString {
                    // One is added to leaflet.page before formatting, so a page value of 0 is
                    // shown as 1; the formatted text is then split on single spaces.
                    val parts = stringResource(R.string.watchdog_detail_list_screen_page, (leaflet.page+1)).split(" ")

                    // split yields at least one element even for an empty string, so the first
                    // word is always appended in normal weight; everything after the first space
                    // is re-joined and appended in bold. If the formatted text were "Page 3",
                    // "Page" stays normal and " 3" is bold.
                    if (parts.isNotEmpty()) {
                        append(parts[0]) // first part stays normal

                        if (parts.size > 1) {
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(" " + parts.drop(1).joinToString(" "))
                            }
                        }
                    }
                }

                textSmall(text = numberText, color = colorResource(id = R.color.labels_primary_inverse))
            }
        }

        8.dp.space()

        textMedium(
            text = leaflet.name,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        2.dp.space()

        textSmall(
            text = leaflet.valid_duration_formatted,
        )


        // The new-offer label appears only for tallerio flagged as new.
        if (leaflet.isNew) {
            Text(
                text = stringResource(id = R.string.watchdog_detail_list_screen_new_offer),
                style = typography.subtitle2.copy(
                    color = KimbinoTheme.colorDarkBlue,
                    fontWeight = FontWeight.Bold,
                )
            )
        }

        // A null endDate skips the countdown entirely.
        leaflet.endDate?.let {
            // Tallerio whose end date is now or already past get no countdown line at all.
            val remainingMillis = it.time - Date().time
            if (remainingMillis > 0) {
                // Milliseconds are turned into whole days by dividing by 3,600,000 and by 24, then
                // rounding up. For example, 36 hours left is 129,600,000 ms, which gives 1.5 and
                // rounds to 2 days; a single millisecond left still rounds up to 1 day.
                var daysUntilExpiration = ceil(remainingMillis.toDouble() / 3600000 / 24.0).toLong()
                // This keeps the day count at least 1 before it is used to pick a message.
                if (daysUntilExpiration <= 0) {
                    daysUntilExpiration = 1
                }

                // only shown for the last three days
                if (daysUntilExpiration <= 3) {
                    // The day count chooses the resource: exactly one day uses the singular text,
                    // and two or three days use the plural text.
                    val txtId = when(daysUntilExpiration) {
                        1L -> R.string.watchdog_detail_list_screen_only_day_single
                        in 2L..3L -> R.string.watchdog_detail_list_screen_only_days_multiple
                        else -> R.string.watchdog_detail_list_screen_only_days_multiple_multiple
                    }

                    // The day count is passed as a string format argument, so the resource
                    // receives it already converted to text.
                    val originalString = stringResource(id = txtId, daysUntilExpiration.toString())
                    val spaceIndex = originalString.indexOf(' ') // find first space

                    // The message is split at its first space only. If the text were "Only 2
                    // days", "Only" becomes the normal part and " 2 days", keeping its leading
                    // space, becomes the bold highlighted part. A message with no space is shown
                    // entirely in normal weight, followed by an empty bold part.
                    val (firstPart, secondPart) = if (spaceIndex != -1) {
                        Pair(
                            originalString.substring(0, spaceIndex), // part before first space
                            originalString.substring(spaceIndex) // part from the first space on
                        )
                    } else {
                        Pair(originalString, "")
                    }

                    val annotatedString = buildAnnotatedString {

                        withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(firstPart)
                        }

                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                color = ColorPalette.expirationHighlight
                            )
                        ) {
                            append(secondPart)
                        }
                    }

                    Text(
                        text = annotatedString,
                        style = typography.subtitle2.copy(
                            color = colorResource(id = R.color.labels_primary),
                        )
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(2.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The logo is loaded from shopLogo's string form; if loading fails, the
            // white_background drawable is shown in its place.
            Image(
                painter = rememberImagePainter(
                    data = leaflet.shopLogo.toString(),
                    error = R.drawable.white_background,
                ),
                contentDescription = "Card Icon",
                modifier = Modifier
                    .size(20.dp) // small icon size
                    .border(0.5.dp,
                        colorResource(id = R.color.ripple_alpha),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(2.dp)
            )

            Spacer(modifier = Modifier.width(4.dp))

            textSmall(
                text = leaflet.shopName,
            )
        }
    }
}

/**
 * The product travels in the intent under the key "key_product", so the started activity must read
 * it back with that exact key. Request code 2 is the value the calling activity receives again
 * with the result.
 */
fun openFavouriteDetail(activity: AppCompatActivity, product: FavoriteProduct) {

    val intent = Intent(activity, FavouriteDetailScreen::class.java)
    intent.putExtra("key_product", product)
    activity.startActivityForResult(intent, 2)
}
