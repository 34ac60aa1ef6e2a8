/*
 * Compose building blocks that show leaflet thumbnails in a shop tab. ShopCardItemLeafletDuo lays
 * two thumbnails side by side, and each one passes through ShopLeafletThumbnail, which picks the
 * composable by thumbnail kind. A promo goes to PromoLeafletItem, and a leaflet goes to
 * ShopCardLeaflet, whose click opens it through LeafletUtils. ShopCardLeaflet draws the cover
 * image, name and validity text, overlays the top/new badge through LeafletStatusRow and
 * TopNewBadge, and centres InteractiveLeafletMarker on interactive leaflets. It also sends a
 * partner event guarded by a flag stored on the leaflet object, and composes tracking pixels each
 * time it runs.
 */
package app.ui.leaflet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.activity.toAppCompatActivity
import app.core.OfferistaE
import app.events.AppGlobals
import app.tallerio.favorites.PartnerTrackingPixel
import app.tallerio.favorites.PromoLeafletItem
import app.theme.typography
import tracking.ActivityType
import tracking.DefaultCategory
import core.model.LeafletThumbnail
import core.model.LeafletType
import sk.kimbinogreen.kimbino.R
import ui.LeafletUtils
import ui.screens.tab_home.BadgeText
import ui.screens.tab_home.withPlaceholder
import ui.screens.tab_home.rememberImagePainter

/**
 * A full-width strip 36dp high that aligns its badge to the top end; ShopCardLeaflet places it
 * last in its Box so it sits over the top of the image.
 */
@Composable
fun LeafletStatusRow(
    isNew: Boolean,
    isTop: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .height(36.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        TopNewBadge(isTop, isNew)
    }
}

/**
 * Displays a pair of shop tallerio side by side.
 * Each leaflet (or promo) is rendered via [ShopLeafletThumbnail].
 * Missing items are represented as empty Boxes.
 */
@Composable
fun ShopCardItemLeafletDuo(
    leafletA: LeafletThumbnail?,
    leafletB: LeafletThumbnail?
) {
    // Both boxes take weight 1f, so each gets half of what remains after the 32dp of padding and
    // the 16dp spacer, e.g. 360dp wide gives (360 - 32 - 16) / 2 = 156dp each; a null item leaves
    // an empty box, so the other item keeps half width instead of stretching.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                leafletA?.let {
                    ShopLeafletThumbnail(it)
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                leafletB?.let {
                    ShopLeafletThumbnail(it)
                }
            }

    }
}

/**
 * ShopCardLeaflet: Renders a leaflet card with optional new/top badge.
 *
 * @param leaflet The leaflet data to display.
 * @param onClick Called when the card is clicked.
 */
@Composable
fun ShopCardLeaflet(
    leaflet: LeafletThumbnail.Leaflet,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    val imageUri = leaflet.image
    // Starts false and becomes true only in the image painter's onSuccess; it controls the empty
    // 1dp box drawn while the cover is loading.
    var imageLoaded = remember { mutableStateOf(false) }
    // The empty fallback is never shown, because the validity Text below is only composed when the
    // value is non-null.
    val sum = leaflet.valid_duration_formatted ?: ""
    val name = leaflet.name

    // rememberSaveable keeps the value taken at first composition across recreation, so every
    // pixel URL built below uses the same value.
    val partnerTrackingUID = rememberSaveable { mutableStateOf(DefaultCategory.get()) }
    // The partner impression is reported only once per leaflet.
    if (leaflet.partnerData != null && !leaflet.partnerEventTracked) {
        // With key Unit the effect body runs once, after this composition is committed; the flag
        // is set during composition just below, so the next recomposition skips this block and the
        // effect leaves composition with an empty onDispose.
        DisposableEffect(Unit) {
            AppGlobals.checkNotFull(
                OfferistaE.Track(
                    "",
                    leaflet.partnerData,
                    ActivityType.Partner(leaflet.partnerData.id),
                    leaflet.shop?.name ?: ""
                )
            )
            onDispose {}
        }
        // The flag lives on the leaflet object itself, so another composition of the same object
        // does not report the partner again.
        leaflet.partnerEventTracked = true
    }
    // Unlike the partner event, there is no once-only guard here: every enabled pixel is composed
    // each time this card composes.
    leaflet.trackingPixels.forEach {
        if (it.enabled) {
            PartnerTrackingPixel(it.url(partnerTrackingUID.value))
        }
    }
    // aspectRatio(0.7f) is width to height, so a 156dp wide card gets about 223dp of height.
    Card(
        modifier = withPlaceholder(
            Modifier
                .fillMaxSize()
                .aspectRatio(0.7f)
                .padding(horizontal = 0.dp, vertical = 0.dp),
            displayed = false
        ),
        elevation = 4.dp,
        backgroundColor = Color.White
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // While the cover has not loaded, an empty 1dp box sits in the top-start corner; it
            // disappears once onSuccess sets the flag.
            if (!imageLoaded.value) {
                Box(
                    modifier = Modifier.size(1.dp),
                    contentAlignment = Alignment.TopStart,
                ) {

                }
            }
            // clip comes before clickable, so the click ripple is cut to the medium shape.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .clip(MaterialTheme.shapes.medium)
                    .clickable { onClick() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the image row the height left over after the name and validity
                // texts.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // sizeIn minimums are limited to the incoming maximum, so on a narrow card
                        // the image fills the available width; Crop with TopCenter keeps the top
                        // of the cover, and a failed load shows the white background drawable.
                        Image(
                            painter = rememberImagePainter(
                                data = imageUri.toString(),
                                error = R.drawable.white_background,
                                onSuccess = { imageLoaded.value = true }
                            ),
                            contentDescription = "",
                            contentScale = ContentScale.Crop,
                            alignment = Alignment.TopCenter,
                            modifier = Modifier
                                .sizeIn(minWidth = 500.dp, minHeight = 218.dp)
                                .padding(
                                    horizontal = 0.dp,
                                    vertical = 0.dp
                                )
                        )
                        // The marker is centred over the image through the BoxScope of the
                        // enclosing Box.
                        if (leaflet.type == LeafletType.INTERACTIVE) {
                            InteractiveLeafletMarker()
                        }
                    }
                }
                Text(
                    text = name,
                    textAlign = TextAlign.Center,
                    style = typography().h3.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = MaterialTheme.colors.onPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp)
                        .wrapContentHeight()
                )
                if (leaflet.valid_duration_formatted != null) {
                    Text(
                        text = sum,
                        textAlign = TextAlign.Center,
                        style = typography().h4,
                        color = MaterialTheme.colors.onPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 1.dp, bottom = 6.dp)
                            .wrapContentHeight()
                    )
                }
            }
            // Drawn after the Column, so the badge lies on top of the image.
            LeafletStatusRow(leaflet.isNew, leaflet.isTop)
        }
    }
}

/**
 * Renders a single thumbnail of the tallerio tab: promos and tallerio get
 * their own item, a leaflet opens on click; other kinds render nothing.
 */
@Composable
fun ShopLeafletThumbnail(
    thumbnail: LeafletThumbnail
) {
    // The context is read during composition so the click lambda can turn it into an activity
    // later.
    val context = LocalContext.current
    // Always false, so a promo is never drawn as selected from here.
    val selected = false
    // Only promos and leaflets produce UI; InfoHeader and any other kind compose nothing.
    when (thumbnail) {
        is LeafletThumbnail.Promo -> {
            PromoLeafletItem(thumbnail, selected)
        }
        is LeafletThumbnail.Leaflet -> {
            ShopCardLeaflet(
                leaflet = thumbnail,
                onClick = {
                    val activity = context.toAppCompatActivity()
                    LeafletUtils.openLeafletDefaulted(
                        activity,
                        thumbnail.id.value,
                        thumbnail.type,
                        null,
                        "tab_tallerio",
                        thumbnail.page
                    )
                }
            )
        }

        is LeafletThumbnail.InfoHeader -> {}
        else -> {}
    }
}
@Composable
fun TopNewBadge(
    isTop: Boolean,
    isNew: Boolean
) {
    // Top takes priority: if both flags are true only the top badge shows, and if neither is true
    // nothing is drawn.
    if (isTop) BadgeText(stringResource(R.string.leaflet_label__top), colorResource(R.color.top_flag))
    else if (isNew) BadgeText(stringResource(R.string.label_new), colorResource(R.color.new_flag))
}

/**
 * Convenience overload that reads both flags from the leaflet and delegates to the Boolean
 * version.
 */
@Composable
fun LeafletStatusRow(leaflet: LeafletThumbnail.Leaflet) {
    LeafletStatusRow(leaflet.isNew, leaflet.isTop)
}

/**
 * The BoxScope receiver is needed for align(Alignment.Center), so the marker can only be placed
 * inside a Box.
 */
@Composable
fun BoxScope.InteractiveLeafletMarker(
    size: Dp = 48.dp,
    colorFilter: ColorFilter? = null,
    tint: Color = Color.White,
    onClick: (() -> Unit)? = null
) {
    // The background paints its own circle, and clip then limits the ripple to that circle;
    // clickable is added only when onClick is non-null, so without it the marker takes no clicks.
    Box(
        modifier = Modifier
            .size(size)
            .align(Alignment.Center)
            .background(tint, CircleShape)
            .clip(CircleShape)
            .then(
               if (onClick != null)
                   Modifier.clickable(onClick = onClick)
               else
                   Modifier
            ),

        contentAlignment = Alignment.Center
    ) {
        // colorFilter tints only the flag icon; the tint parameter colours only the circle behind
        // it.
        Image(
            painter = painterResource(R.drawable.ic_interactive_leaflet_flag),
            contentDescription = "",
            modifier = Modifier.wrapContentSize(),
            colorFilter = colorFilter,
            contentScale = ContentScale.Crop,

        )
    }
}
