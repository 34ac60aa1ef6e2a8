/*
 * Compose UI for a favourite-shops section: a small shop card with a logo and a name, and a banner
 * row with a round icon, a message and a button. The Shop overload of ShopItemCard and
 * ShopItemCardPlaceholder both pass through to the parameterised ShopItemCard, which holds all of
 * the card layout, and the placeholder relies on that function's default arguments. The two banner
 * variants differ only in the resources they load and the click handler they build from
 * LocalContext. Both hand layout to UserFavouriteContentRow, which puts a fixed favourites header
 * above a 114dp band.
 */
package app.tallerio.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.typography
import app.toolbar.BlackKimButton as BlackButton
import ui.screens.tab_home.kim_placeholder as CardPlaceholder
import ui.screens.tab_home.NavigationHeaderRow
import ui.screens.tab_home.rememberImagePainter
import core.model.Shop
import sk.kimbinogreen.kimbino.R
import java.net.URI

@ExperimentalMaterialApi
@Composable
fun ShopItemCard(shop: Shop, onClick: () -> Unit) {
    // Only the logo and name come from the Shop, so placeholderResId stays
    // R.drawable.white_background and borderless stays false.
    ShopItemCard(
        imageUri = shop.logo,
        title = shop.name,
        onClick = onClick
    )
}

/**
 * Every parameter has a default, so the card can render with no data at all, and a tap on a
 * default card runs NoOpAction and does nothing.
 */
@ExperimentalMaterialApi
@Composable
fun ShopItemCard(
    imageUri: URI? = URI("https://www.tallerio.example/store/fresh-products-offer/"),
    title: String = "BF-Test",
    onClick: () -> Unit = NoOpAction,
    placeholderResId: Int? = R.drawable.white_background,
    borderless: Boolean = false
) {
    // The width is fixed at 110dp and the height is at least 70dp but grows with the content, for
    // example a 60dp image plus a title that wraps onto two lines. The borderless flag only
    // reaches the CardPlaceholder modifier extension.
    Card(
        modifier = Modifier.wrapContentHeight().width(110.dp)
            .heightIn(70.dp).CardPlaceholder(borderless),
        backgroundColor = Color.White,
        elevation = 4.dp
    ) {
        // clip comes before clickable, so the press indication is drawn inside the medium shape.
        // If the two were swapped, the ripple could spill past the rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(MaterialTheme.shapes.medium)
                .clickable(onClick = { onClick() }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // A null imageUri is turned into the string "null" by toString before it reaches
                // rememberImagePainter. The logo is scaled with Fit into a full-width, 60dp-high
                // area, so it is never cropped.
                Image(
                    painter = rememberImagePainter(imageUri.toString(),placeholderResId),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    contentScale = ContentScale.Fit
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // heightIn gives the title a minimum height of 16dp, so the row does not collapse
                // when the title is an empty string.
                Text(
                    text = title,
                    modifier = Modifier
                        .heightIn(16.dp)
                        .padding(vertical = 0.dp),
                    color = colorResource(id = R.color.labels_primary),
                    textAlign = TextAlign.Center,
                    style = typography().h5
                )
            }
        }
    }
}

/**
 * Apart from borderless, this card gets all of the parameterised card's defaults, including the
 * no-op click.
 */
@ExperimentalMaterialApi
@Composable
fun ShopItemCardPlaceholder() {
    ShopItemCard(
        borderless = true
    )
}

/**
 * The tint is applied to the whole painter through ColorFilter, so the source colours of the icon
 * are replaced. contentScale defaults to Crop when no value is passed.
 */
@ExperimentalMaterialApi
@Composable
fun UserFavouriteContentRow(
    painter: Painter,
    tint: Color,
    title: String,
    subtitle: String,
    contentScale: ContentScale = ContentScale.Crop,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationHeaderRow(
            title = stringResource(id = R.string.tap_home__favourites_shops_title)
        )
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .height(114.dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.background_secondary)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Only the background is a white 84dp circle. The image is not clipped, so a painter
            // larger than the circle can draw past its edge.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .height(84.dp)
                    .width(84.dp)
                    .background(color = Color.White, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier,
                    contentScale = contentScale,
                    colorFilter = ColorFilter.tint(tint)
                )
            }
            // weight(1f) gives this column the width left after the 16dp start padding and the
            // 84dp icon. The 18dp top padding moves the centred text and button down.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 30.dp, top = 18.dp, end = 16.dp, bottom = 0.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = subtitle,
                    modifier = Modifier.wrapContentSize(),
                    color = colorResource(id = R.color.labels_primary),
                    textAlign = TextAlign.Start,
                    style = typography().body1
                )
                // Inside the column, weight(1f) gives the button row all of the height left below
                // the subtitle, and the button is centred vertically in that space.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The fixed 39dp side padding widens the button around its text, and
                    // wrapContentWidth keeps it from stretching across the row.
                    BlackButton(modifier = Modifier.wrapContentWidth()
                        .padding(
                            top = 0.dp
                        ), text = title,
                        contentPadding = PaddingValues(start = 39.dp, top = 0.dp, end = 39.dp, bottom = 0.dp),
                        onClick = onClick)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NonSignedInUserFavouriteContentRow() {
    // OpenOnboardingSignUp(context) runs during composition, not on a tap, and its result becomes
    // the onClick handler.
    val context = LocalContext.current
    UserFavouriteContentRow(
        painter =
            painterResource(id = R.drawable.ic_app_favourite_head),
        tint = MaterialTheme.colors.primary,
        title = stringResource(id = R.string.login_button_text),
        subtitle = stringResource(R.string.tap_home__favourites__sign_in_and_add_your_favourites_shops),
        onClick = OpenOnboardingSignUp(context)
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserWithNoFavouriteShopsContentRow() {
    // AddStoresClick(context) is likewise evaluated on each composition, and what it returns is
    // the handler for the add-shop button.
    val context = LocalContext.current
    UserFavouriteContentRow(
        painter =
            painterResource(id = R.drawable.ic_favorite_catogery),
        tint = MaterialTheme.colors.secondary,
        title = stringResource(id = R.string.tap_home__favourites__add_shop),
        subtitle = stringResource(R.string.tap_home__favourites__no_favorites_shops),
        onClick = AddStoresClick(context)
    )
}
