/*
 * Compose building blocks for the home tab: leaflet cards, icon cards for categories, events and
 * favourites, section header rows and the horizontally scrolling rows that hold them. A leaflet
 * model enters through the first CardItemLeaflet, which fires partner tracking and pixels, then
 * passes plain values to the value-only CardItemLeaflet and on to ItemLeaflet. ToComposableCard
 * turns each category group into a card, picks a tablet or phone variant and wires navigation.
 * tapHome_ContentRow adds one titled row as an item of a lazy list. Images load through
 * rememberImagePainter, and kim_placeholder draws the silver backdrop used while content is
 * loading.
 */
package ui.screens.tab_home

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.size.Size
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.OfferistaE
import app.ui.leaflet.TopNewBadge
import core.model.Category
import core.model.KimbinoEvent
import core.model.LeafletThumbnail
import tracking.ActivityType
import java.net.URI
import java.util.Locale
import java.util.UUID
import app.theme.iconCardBackground
import app.tallerio.favorites.PartnerTrackingPixel as TrackingPixel
import sk.kimbinogreen.kimbino.R
import app.theme.KimbinoTheme.colorSilver
import app.theme.typography
import app.events.AppGlobals
import ui.LeafletUtils.openLeafletDefaulted as openLeaflet
import ui.screens.tabTallerio.matchedName
import app.activity.findActivity
import core.model.CategoryThumbnail
import core.model.KimbinoEventThumbnail
import favourites.tallerio.openFavourites
import tabs.TabType
import ui.openCategoryDetail
import ui.openEventDetail
import app.tallerio.favorites.CardMoreItemsContent

/**
 * Shows the text upper-cased with the root locale, so the result doesn't depend on the device
 * language, as white text on a pill of the given color with 8dp corners.
 */
@Composable
internal fun BadgeText(text: String, color: Color) {
    Text(
        text = text.uppercase(Locale.ROOT),
        modifier = Modifier
            .background(
                color,
                RoundedCornerShape(8.dp)
            )
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
        color = Color.White,
        style = typography().h4
    )
}

/**
 * Builds a leaflet card from the model. It reports the partner event at most once per leaflet
 * object, renders each enabled tracking pixel, derives the display values and opens the leaflet on
 * tap.
 */
@ExperimentalMaterialApi
@Composable
internal fun CardItemLeaflet(
    leaflet: LeafletThumbnail.Leaflet,
    openTimestamp: String,
    context: Context
) {
    val isNew = leaflet.isNew

    // The flag is set on the model during composition, so later recompositions, and any other card
    // built from the same object, skip this block. It is set even when partnerData is null, so a
    // leaflet without partner data is never tracked later.
    if (!leaflet.partnerEventTracked) {
        leaflet.partnerData?.let {
            // Because the effect is keyed on Unit, it runs once after this composition is
            // committed, and disposing it does nothing.
            DisposableEffect(Unit) {
                // Each report carries a copy of the partner data with a fresh random UUID, and the
                // shop name, or an empty string when the leaflet has no shop.
                AppGlobals.checkNotFull(
                    OfferistaE.Track(
                        "",
                        it.copy(
                            trackUuid = UUID.randomUUID().toString(),
                        ),
                        ActivityType.Partner(it.id),
                        leaflet.shop?.name ?: ""
                    )
                )

                onDispose {}
            }
        }

        leaflet.partnerEventTracked = true
    }

    // Pixels are rendered on every composition of this card. Each enabled pixel gets a URL built
    // from openTimestamp, and disabled ones are skipped.
    leaflet.trackingPixels.forEach {
        if (it.enabled) {
            TrackingPixel(it.url(openTimestamp))
        }
    }

    // validity.to is read as epoch milliseconds: a leaflet whose end is before now shows as
    // expired, and one with no end does not. A missing formatted duration shows as an empty date
    // line.
    CardItemLeaflet(
        shopLogo = leaflet.shopLogo,
        image = leaflet.image,
        date = leaflet.valid_duration_formatted ?: "",
        isExpired = leaflet.validity?.to?.let { it.toLong() < System.currentTimeMillis() } ?: false,
        isNew = isNew,
        isTop = leaflet.isTop
    ) {
        // "tab_tallerio" tags where the leaflet was opened from. The activity is looked up from
        // the given context.
        openLeaflet(context.findActivity(), leaflet.id.value, leaflet.type, null, "tab_tallerio")
    }
}

@ExperimentalMaterialApi
@Composable
@Preview(
    widthDp = 160,
    heightDp = 218
)
/**
 * Value-only leaflet card, 160dp wide and at least 220dp high. When isFavourite is true the card
 * gets the silver placeholder backdrop.
 */
internal fun CardItemLeaflet(
    shopLogo: URI?,
    image: URI?,
    date: String,
    isExpired: Boolean,
    isNew: Boolean,
    isTop: Boolean,
    isFavourite: Boolean = false,
    onClick: () -> Unit,
) {


    Card(
        modifier = Modifier
            .wrapContentHeight()
            .width(160.dp)
            .heightIn(min = 220.dp)
            .padding(0.dp)
            .kim_placeholder(isFavourite),
        elevation = 4.dp,
        backgroundColor = Color.White
    ) {
        ItemLeaflet(
            shopLogo,
            image,
            date,
            isExpired,
            isNew,
            isTop,
            onClick
        )
    }
}

@ExperimentalMaterialApi
@Composable
@Preview(
    widthDp = 160,
    heightDp = 320
)
/**
 * White card with 4dp elevation around CardMoreItemsContent. Its size and placement come from the
 * caller's modifier.
 */
internal fun CardMoreItems(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Card(
        modifier = modifier
            .padding(vertical = 0.dp),
        elevation = 4.dp,
        backgroundColor = Color.White
    ) {
        CardMoreItemsContent(onClick = onClick)
    }
}

/**
 * Tablets get the card that fills its cell and phones get the compact chip. Both show the
 * category's image and its matched name.
 */
@ExperimentalMaterialApi
@Composable
internal fun CategoryCard(
    category: Category,
    isTablet: Boolean,
    onClick: () -> Unit
) {
    if (isTablet) {
        IconCardFillMaxSize(
            icon = category.image,
            text = category.matchedName(),
            onClick = onClick
        )
    } else {
        IconCard(
            icon = category.image,
            text = category.matchedName(),
            onClick = onClick
        )
    }
}

/**
 * Same split as CategoryCard, decided by isTable, with isEvent set for both variants.
 */
@ExperimentalMaterialApi
@Composable
internal fun EventCard(
    event: KimbinoEvent,
    isTable: Boolean,
    onClick: () -> Unit
) {
    if (isTable) {
        IconCardFillMaxSize(
            icon = event.image,
            text = event.name,
            onClick = onClick,
            isEvent = true
        )
    } else {
        IconCard(
            icon = event.image,
            text = event.name,
            onClick = onClick,
            isEvent = true
        )
    }
}

/**
 * Favourites card that opens the favourites screen with no filter. authorized is passed as
 * isLoading, so true shows the placeholder backdrop. No icon is given, so the default icon address
 * is requested and the prefix drawable serves as its placeholder, error and fallback image.
 */
@ExperimentalMaterialApi
@Composable
internal fun FavoriteCard(
    context: Context,
    isTablet: Boolean,
    authorized: Boolean
) {
    if (isTablet) {
        IconCardFillMaxSize(
            text = stringResource(R.string.bottom_bar_menu__favorites),
            onClick = { openFavorites(context) },
            isLoading = authorized,
            prefix = R.drawable.ic_favorite_catogery
        )
    } else {
        // A null tint leaves the heart drawable in its own colors instead of the black default
        // tint.
        IconCard(
            text = stringResource(R.string.bottom_bar_menu__favorites),
            onClick = { openFavorites(context) },
            isLoading = authorized,
            prefix = R.drawable.ic_favorite_heart,
            tint = null
        )
    }
}


/**
 * Compact chip: a 16dp icon and centered 12sp text between 12dp side gaps, on the icon-card
 * background with 12dp corners and no elevation. prefix is the drawable shown while the icon
 * loads, on error and when data is missing. A non-null tint recolors the icon.
 */
@ExperimentalMaterialApi
@Composable
internal fun IconCard(
    icon: URI? = URI("https://www.shop.example/leaflet/"),
    text: String = "Black Friday - Test",
    onClick: () -> Unit = {},
    isLoading: Boolean = false,
    isEvent: Boolean = false,
    prefix: Int? = R.drawable.ic_loading,
    tint: Color? = Color.Black
) {
    Card (modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .heightIn(min = 34.dp)
            .padding(horizontal = 0.dp),
        shape = RoundedCornerShape(size = 12.dp),
        elevation = 0.dp,
        backgroundColor = iconCardBackground){

        // Order matters here. The placeholder backdrop is drawn before the clip, so it keeps its
        // own 4dp corners. The clip comes before clickable, so the press ripple stays inside the
        // medium shape.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .kim_placeholder(isLoading)
                .clip(MaterialTheme.shapes.medium)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(12.dp))
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                Image(
                    painter = rememberImagePainter(icon.toString(), prefix),
                    contentDescription = "",
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = tint?.let { ColorFilter.tint(it) }
                )
            }
            Spacer(Modifier.width(4.dp))
            // fillMaxWidth lets the text take whatever width the row has left after the icon and
            // gaps, centered within that width.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                style = typography().h5.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 12.sp
                )
            )
            Spacer(Modifier.width(12.dp))
        }

}

}

/**
 * Tablet variant: a white elevated card that fills the space its parent gives it. The inner
 * content comes from IconCardContent, whose result is invoked at once inside the card.
 */
@ExperimentalMaterialApi
@Composable
internal fun IconCardFillMaxSize(
    icon: URI? = URI("https://www.shop.example/leaflet/"),
    text: String,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    isEvent: Boolean = false,
    prefix: Int? = R.drawable.white_background
) {
    Card(
        modifier = Modifier.fillMaxSize(),
        elevation = 4.dp,
        backgroundColor = Color.White
    ) {
        IconCardContent(
            isLoading,
            isEvent,
            onClick,
            text,
            icon,
            prefix
        )()
    }
}

/**
 * Leaflet card body: a header row with the shop logo and the top/new badge, a 180dp cover image
 * and the validity date. A null image counts as loading.
 */
@ExperimentalMaterialApi
@Composable
internal fun ItemLeaflet(
    shopLogo: URI?,
    image: URI?,
    date: String,
    isExpired: Boolean,
    isNew: Boolean,
    isTop: Boolean,
    onClick: () -> Unit
) {
    // Both images show a placeholder until the leaflet image is known
    val isLoading = image == null

    // Set to true when the shop logo loads. remember keeps the value across recompositions.
    var imageLoaderKey by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The logo keeps its placeholder backdrop while the cover is missing and is drawn at
            // half opacity for an expired leaflet.
            Image(
                painter = rememberImagePainter(
                    shopLogo.toString(),
                    R.drawable.white_background,
                    onSuccess = { imageLoaderKey = true }
                ),
                contentDescription = "",
                modifier = Modifier
                    .height(36.dp)
                    .width(72.dp)
                    .kim_placeholder(isLoading),
                contentScale = ContentScale.Fit,
                alpha = if (isExpired) 0.5f else 1.0f
            )
            // weight(1) gives the badge box all the width left beside the 72dp logo, and CenterEnd
            // pushes the badge to the right edge.
            Box(
                modifier = Modifier
                    .weight(1.0f)
                    .fillMaxWidth()
                    .height(36.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                TopNewBadge(isTop, isNew)
            }
        }

        // While the cover is missing, this row shows a gray block with 4dp corners behind the
        // image.
        Row(
            modifier = Modifier
                .height(180.dp)
                .fillMaxWidth()
                .then(if (isLoading) Modifier.background(Color.Gray, RoundedCornerShape(4.dp)) else Modifier)
        ) {
            // Crop with TopCenter fills the 180dp area and keeps the top of the cover visible,
            // trimming whatever overflows.
            Image(
                painter = rememberImagePainter(image.toString(), R.drawable.white_background),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
        }

        // Dates of expired leaflets use the theme's error color.
        Text(
            text = date,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .wrapContentHeight(),
            color = if (isExpired) MaterialTheme.colors.error else MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = typography().h4
        )
    }
}

/**
 * Section title row. Tapping it and the forward arrow both depend on onClick being set.
 */
@Composable
internal fun NavigationHeaderRow(
    title: String = stringResource(R.string.tallerio_new_tab_title),
    onClick: (() -> Unit)? = null,
    isTablet: Boolean = false
) {
    // When onClick is null, clickable is disabled, so a title without a target shows no ripple and
    // ignores taps.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .kim_placeholder(false),
            style = typography().h1.copy(
                color = colorResource(R.color.labels_primary),
                fontWeight = FontWeight.SemiBold,
                lineHeight = 26.sp
            )
        )
        // On tablets no arrow box is laid out at all. On phones the box with its 16dp end padding
        // is always kept, and the arrow appears only when there is a target.
        if (!isTablet) {
            Box(modifier = Modifier.padding(end = 16.dp)) {
                if (onClick != null) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_forward_black_24dp),
                        contentDescription = stringResource(R.string.categories_toolbar_title),
                        modifier = Modifier
                            .size(ButtonDefaults.IconSize)
                            .wrapContentSize(),
                        tint = colorResource(R.color.labels_primary)
                    )
                }
            }
        }
    }
}

/**
 * A titled section: the header row above a row of caller-supplied items, spaced by itemSpacing.
 */
@ExperimentalMaterialApi
@Composable
internal fun TapHome_ContentRow(
    title: String,
    onClick: (() -> Unit)?,
    itemSpacing: Dp = 14.dp,
    verticalPadding: Dp,
    horizontalPadding: Dp = 16.dp,
    isScrollEnabled: Boolean = true,
    isTablet: Boolean = false,
    customSection: @Composable RowScope.() -> Unit,
) {

Column {
    NavigationHeaderRow(title, onClick, isTablet)

        // Padding comes after horizontalScroll, so it belongs to the scrolled content and moves
        // with it. IntrinsicSize.Max makes the row as tall as its tallest item, so items that fill
        // their height all match.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState(), enabled = isScrollEnabled)
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                )
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
        customSection()
    }
    }
}


/**
 * Maps each group to its card. Categories and events open their detail screens with TabTallerio as
 * the source tab. The favourite entry opens favourites and is never shown as loading here. Other
 * group types render nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CategoriesComposeGroup.ToComposableCard(
    isTablet: Boolean
) {
    // The context is read once from the composition and captured by the click lambdas.
    val context = LocalContext.current

    when (this) {
        is CategoriesComposeGroup.CategoryG ->
            CategoryCard(
                category = category,
                isTablet = isTablet,
                onClick = { openCategory(context, category) }
            )
        is CategoriesComposeGroup.EventG ->
            EventCard(
                event = event,
                isTable = isTablet,
                onClick = { openEvent(context, event) }
            )
        is CategoriesComposeGroup.FavouriteG ->
            FavoriteCard(
                context = context,
                isTablet = isTablet,
                authorized = false
            )
        else -> {}
    }
}



/**
 * While visible, draws a silver backdrop at 0.8 alpha with 4dp corners behind the content;
 * otherwise returns the modifier unchanged. The backdrop sits under the content, so it shows only
 * where the content is transparent or not yet drawn.
 */
internal fun Modifier.kim_placeholder(
    visible: Boolean
) : Modifier = composed {
    if (visible) this.background(
        Color(
            red = colorSilver.red,
            green = colorSilver.green,
            blue = colorSilver.blue,
            alpha = 0.8f
        ),
        RoundedCornerShape(4.dp)
    ) else this
}

/** [modifier] covered by the placeholder block while [displayed]. */
internal fun withPlaceholder(modifier: Modifier, displayed: Boolean): Modifier = modifier.kim_placeholder(displayed)

/** [modifier] drawn as a placeholder block, with rounded corners when [borderRadius]. */
internal fun Placeholder(modifier: Modifier, borderRadius: Boolean): Modifier =
    if (borderRadius) modifier.kim_placeholder(true) else modifier.background(colorSilver.copy(alpha = 0.8f))

/**
 * Builds a Coil painter for data. When error is set, that drawable is used as placeholder, error
 * and fallback image. onSuccess runs when a load succeeds, and failures are only logged.
 */
@Composable
internal fun rememberImagePainter(
    data: String?,
    @DrawableRes error: Int?,
    onSuccess: () -> Unit = {}
): AsyncImagePainter {
    // The request is built from the current context and kept while data and error stay the same:
    // a new request (its listener is a new object each time) would load the image again on every
    // recomposition, and a caller reading the painter's state would recompose without end.
    val request = ImageRequest.Builder(LocalContext.current)
    request.data(data)
    // A 100ms crossfade runs between the placeholder and the loaded image, and images are fitted
    // into the requested size.
    request.crossfade(100)
    request.size(400)
    request.scale(Scale.FIT)

    if (error != null) {
        request.placeholder(error)
        request.error(error)
        request.fallback(error)
    }

    request.listener(object : ImageRequest.Listener {
        // onSuccess is only called from onSuccess(). Failures are logged with their message and
        // are not passed to the caller.
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            onSuccess()
        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            timber.log.Timber.e("IMAGE LOADER ERROR: ${result.throwable.message}")
        }
    })
    // The size set last is the one the built request carries, so images load at their original
    // size.
    request.size(Size.ORIGINAL)

    // Only the request from the first composition for a given data and error pair is built and
    // kept. An onSuccess lambda passed later for the same pair is therefore not the one that gets
    // called.
    return rememberAsyncImagePainter(remember(data, error) { request.build() })
}

/**
 * Adds one titled content row to a lazy list. A titleRes of 0 gives an empty title instead of a
 * resource lookup.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun LazyListScope.tapHome_ContentRow(
    @StringRes titleRes: Int = R.string.tallerio_new_tab_title,
    onClick: (() -> Unit)? = null,
    itemSpacing: Dp = 14.dp,
    verticalPadding: Dp = 2.dp,
    isTablet: Boolean = false,
    rowContent: @Composable RowScope.() -> Unit
) {
    // Lazy list keys must be unique, so each row needs a rowContent whose hash code differs from
    // the other rows'. All rows share one content type, which lets the list reuse their
    // compositions for one another.
    item(
        key = "${rowContent.hashCode()}tapHome_ContentRow",
        contentType = "NonSignedInUserFavouriteContentRowContentType"
    ) {
        TapHome_ContentRow(
            title = if (titleRes == 0) "" else stringResource(titleRes),
            onClick = onClick,
            itemSpacing = itemSpacing,
            verticalPadding = verticalPadding,
            horizontalPadding = 16.dp,
            isScrollEnabled = true,
            isTablet = isTablet,
            customSection = rowContent
        )
    }
}

/** Opens the detail of [category], entered from the leaflets tab. */
private fun openCategory(context: Context, category: Category) =
    context.openCategoryDetail(CategoryThumbnail(category.id, category.name, category.image), TabType.TabTallerio)

/** Opens the detail of [event], entered from the leaflets tab. */
private fun openEvent(context: Context, event: KimbinoEvent) =
    context.openEventDetail(KimbinoEventThumbnail(event.id, event.name, event.image), TabType.TabTallerio)

/** Opens the favourites screen with no filter. */
private fun openFavorites(context: Context) = context.openFavourites(null)
