/*
 * Compose building blocks that show a user's favourite leaflets. FavoriteTallerioRow reads a
 * loading state: null dispatches a load event, and content is filtered to at most eight leaflets
 * and drawn as cards followed by a more-items card. LeafletThumbnailItem routes each thumbnail to
 * either a promo card or FavoriteLeafletCard. FavoriteLeafletCard reports a partner event once per
 * leaflet, using the mutable partnerEventTracked flag on the leaflet, and draws tracking pixels
 * whose URLs are built from an openTimestamp passed down from the row. GifImage and
 * openInCustomTab are helpers for showing animated images and opening web pages.
 */
package app.tallerio.favorites

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.core.OfferistaE
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.seldavel.tallerio.TallerioFilter
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import core.FavoriteLeafletE
import core.model.LeafletThumbnail
import androidx.compose.runtime.LaunchedEffect as OneTimeEffect
import app.events.checkNotFull as dispatch
import app.activity.findActivity
import app.ui.leaflet.LeafletStatusRow as LeafletThumbnailsLabel
import sk.kimbinogreen.kimbino.R
import app.atom.Failure as Error
import app.atom.IdleResult as Loading
import app.atom.Content as Success
import app.atom.TypedBase
import app.atom.timedValueOrNull as leftOrNull
import app.theme.textSmall as LeafletSubtitle
import app.theme.textMedium as PromoTitle
import app.theme.CardBackground
import app.core.resetPartnerEventTracked
import app.events.AppGlobals
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import ui.OpenTallerioAction
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.fillMaxHeight
import ui.screens.tab_home.CardItemLeaflet
import ui.screens.tab_home.CardMoreItems
import tracking.ActivityType as TrackTarget
import ui.LeafletUtils
import ui.screens.tab_home.TapHome_ContentRow as HomeSection
import ui.screens.tab_home.rememberImagePainter as rememberTrackingPixelPainter
import ui.screens.tab_home.kim_placeholder as shimmerEffect

@Composable
fun FavoriteLeafletCard(
    leaflet: LeafletThumbnail.Leaflet,
    openTimestamp: String,
    isPortraitSmall: Boolean = false,
    onClick: () -> Unit = {},
) {

    val isImageShowedAsGif = remember { mutableStateOf(false) }

    val uri = leaflet.image

    // Only leaflets that have partner data and have not yet been marked are reported. The flag is
    // set during composition, so later recompositions of the same leaflet object skip this block.
    leaflet.partnerData?.let {
        if (!leaflet.partnerEventTracked) {
            // Keyed on Unit, the effect body runs once when the card enters composition, not on
            // every recomposition.
            DisposableEffect(Unit) {
                // A copy with a fresh random UUID gives each dispatched event its own track id.
                // The leaflet's own partnerData keeps its original value.
                val event = leaflet.partnerData.copy(trackUuid = java.util.UUID.randomUUID().toString())

                dispatch(
                    OfferistaE.Track(
                        currentActivity = "",
                        partnerData = event,
                        type = TrackTarget.Partner(leaflet.partnerData.id),
                        debugShopName = leaflet.shop?.name.orEmpty(),
                    )
                )
                // There is nothing to undo, but DisposableEffect requires an onDispose block.
                onDispose {}
            }
            leaflet.partnerEventTracked = true
        }
    }

    // Each enabled pixel gets a 1dp image whose URL is built from openTimestamp, and disabled
    // pixels render nothing. Cards in one row receive the same timestamp, so their pixel URLs
    // share it.
    leaflet.trackingPixels.forEach { pixel ->
        if (pixel.enabled) {
            val encodedUrl = pixel.url(openTimestamp)
            PartnerTrackingPixel(src = encodedUrl)
        }
    }

    // The clickable covers the whole column, so tapping the image, the title or the subtitle calls
    // onClick.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onClick.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth plus aspectRatio(1f) makes a square, for example 160dp wide by 160dp tall.
        // The border, clip and background all use a 16dp corner so that outline and content line
        // up.
        Box(
            modifier = roundedClip(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(0.5.dp, colorResource(id = R.color.border_tertiary), RoundedCornerShape(16.dp))
                    .aspectRatio(1f),
                16f
            )
                .background(CardBackground, shape = RoundedCornerShape(16.dp))
        ) {
            // Crop with TopCenter fills the square and keeps the top of the image visible when it
            // is taller than it is wide.
            AsyncImage(
                model = uri.toString(),
                contentDescription = null,
                modifier = roundedClip(Modifier.fillMaxSize(), 16f),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
            )
            // Drawn after the image inside the Box, so the label is stacked on top of it.
            LeafletThumbnailsLabel(leaflet)
        }
        Spacer(modifier = Modifier.height(4.dp))
        PromoTitle(text = leaflet.name, overflow = TextOverflow.Ellipsis, maxLines = 1)
        Spacer(modifier = Modifier.height(2.dp))
        // Without a formatted validity the subtitle shows "-" instead of being empty.
        LeafletSubtitle(text = leaflet.valid_duration_formatted ?: "-")
    }
}


/**
 * Two slots share the width equally. For a 360dp row: 360 − 32 padding − 16 spacer = 312, so each
 * slot is 156dp. A null side leaves its Box empty, so a lone left item keeps half width instead of
 * stretching.
 */
@Composable
fun FavoriteLeafletDuoCard(
    leafletLeft: LeafletThumbnail?,
    leafletRight: LeafletThumbnail?,
    openTimestamp: String,
) {
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
    ) {
        Box(
                modifier = Modifier.weight(1f),
        ) {
            leafletLeft?.let {
                LeafletThumbnailItem(it, openTimestamp)
            }
        }
        Spacer(modifier = Modifier.width(16.dp))
        Box(
                modifier = Modifier.weight(1f),
        ) {
            leafletRight?.let {
                LeafletThumbnailItem(it, openTimestamp)
            }
        }
    }
}

@Composable
fun GifImage(
modifier: Modifier,
model: Any?,
) {
    val context = LocalContext.current

    // On API 28 and above, the ImageDecoder-based decoder handles animation; older versions fall
    // back to GifDecoder.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    val painter = rememberAsyncImagePainter(
        imageLoader = imageLoader,
        model = ImageRequest.Builder(context).apply {
            data(model)
            // Size.ORIGINAL loads the image at its intrinsic size rather than the layout bounds,
            // and ContentScale.Fit then scales it into the full-width image.
            size(Size.ORIGINAL)
        }.build(),
    )
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.fillMaxWidth(),
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.Fit
    )
}

@Composable
fun LeafletThumbnailItem(leafletThumbnail: LeafletThumbnail, openTimestamp: String) {
    val context = LocalContext.current
    // Promo goes to the promo card and Leaflet to FavoriteLeafletCard. InfoHeader and any other
    // subtype render nothing.
    when (leafletThumbnail) {
        is LeafletThumbnail.Promo -> {
            PromoLeafletItem(
                    promo = leafletThumbnail,
                    isPortraitBigFormat = false
            )
        }
        is LeafletThumbnail.Leaflet -> {
            FavoriteLeafletCard(
                leaflet = leafletThumbnail,
                isPortraitSmall = false,
                openTimestamp = openTimestamp,
                onClick = {
                    val activity = context.findActivity()
                    LeafletUtils.openLeafletDefaulted(activity, leafletThumbnail.id.value, leafletThumbnail.type,
                        enteredFrom = "tab_tallerio")
                },
            )
        }
        is LeafletThumbnail.InfoHeader -> Unit
        else -> Unit
    }
}

@Composable
fun PartnerTrackingPixel(src: String) {
    // Keyed on src, the same URL reuses one callback across recompositions, while a new URL
    // creates a new LogPartnerPixelAction.
    val onLoaded = remember(src) {
        LogPartnerPixelAction(src)
    }
    // A 1dp by 1dp image whose painter comes from rememberTrackingPixelPainter with the URL and
    // the remembered callback.
    Image(
            painter = rememberTrackingPixelPainter(src, null, onLoaded),
            contentDescription = "",
            modifier = Modifier.width(1.dp).height(1.dp),
            contentScale = ContentScale.Fit
    )
}

@Composable
fun PromoLeafletItem(promo: LeafletThumbnail.Promo, isPortraitBigFormat: Boolean) {
    val src = promo.src

    val context = LocalContext.current
    // The PromoLeafletShow analytics event is logged when the card enters composition.
    // Recomposition does not repeat it, but leaving and re-entering composition logs it again.
    DisposableEffect(Unit) {
        logAnalyticsEvent(AppGlobals.analytics(context), FE.PromoLeafletShow(promo))
        onDispose { }
    }

    // A 7:10 shape, for example 140dp wide by 200dp tall.
    val modifier = Modifier
            .fillMaxSize()
            .aspectRatio(7f / 10f)
            .padding(vertical = 0.dp, horizontal = 0.dp)

    Card(
            modifier = modifier.shimmerEffect(false),
            backgroundColor = Color.White,
            elevation = 4.dp,
    ) {
        PromoItemLeafletContent(context, promo, src)
    }
}

@Composable
@ExperimentalMaterialApi
fun FavoriteTallerioRow(
        leafletThumbnailsEither: TypedBase<*, *>?,
        params: TallerioFilter,
) {
    val context = LocalContext.current
    val onShowMoreClick = OpenTallerioAction(context, params)
    val rowState = rememberSaveable { mutableStateOf(0) }

    // Keeps only Leaflet entries, dropping promos and other thumbnail kinds, and then the first
    // eight. For example, 12 items with 3 promos gives 9 leaflets, of which 8 are shown. A null
    // state or a null value gives an empty list.
    val tallerio = (leafletThumbnailsEither?.leftOrNull() as List<*>?)
        ?.filterIsInstance<LeafletThumbnail.Leaflet>()?.take(8) ?: emptyList()

    // Reruns whenever the filtered list changes by equality, passing a component tag and the list
    // to resetPartnerEventTracked.
    OneTimeEffect(tallerio) {
        resetPartnerEventTracked("component_favorite_tallerio", tallerio)
    }

    // Only Success with leaflets shows anything. Loading and Error draw nothing.
    when (leafletThumbnailsEither) {
        is Success -> {
            // With no tallerio, the whole section, including its title, is left out.
            if (tallerio.isNotEmpty()) {
                HomeSection(
                        title = stringResource(id = R.string.tallerio_favorite_tab_title),
                        onClick = onShowMoreClick,
                        verticalPadding = 13.dp,
                ) {
                    filterTallerioAction(tallerio, onShowMoreClick, context, rowState)
                }
            }
        }
        is Loading -> {}
        // A null state dispatches the load event with the current filter directly from
        // composition.
        null -> dispatch(FavoriteLeafletE.LoadFavoriteTallerio(filter = params))
        is Error -> {}
    }
}

fun Context.openInCustomTab(pageUrl: String) {
    // Both the toolbar and the navigation bar use this same packed ARGB color integer.
    val barColor = -431615
    val nBackButtonColor = -431615
    // Configures the Custom Tab: the URL bar hides on scroll, the page title is shown, sharing is
    // off, and the light color scheme gets the colors above.
    val builder = CustomTabsIntent.Builder()
            .setUrlBarHidingEnabled(true)
            .setShowTitle(true)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setColorSchemeParams(
                    CustomTabsIntent.COLOR_SCHEME_LIGHT,
                    CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(barColor)
                            .setNavigationBarColor(nBackButtonColor)
                            .build())
            .apply {
                // If the drawable is missing, getDrawable returns null and the default close
                // button is kept.
                AppCompatResources.getDrawable(this@openInCustomTab, R.drawable.ic_back)?.toBitmap()?.let {
                    setCloseButtonIcon(it)
                }
            }

    // When no app can handle the tab, the exception message is sent to Crashlytics wrapped in a
    // new Throwable. A null message records nothing, and in either case the error does not
    // propagate.
    try {
        builder.build().launchUrl(this, Uri.parse(pageUrl))
    } catch (e: ActivityNotFoundException) {
        e.message?.let { Firebase.crashlytics.recordException(Throwable(it)) }
    }
}

/** Clips to corners rounded by [radius] dp. */
private fun roundedClip(modifier: Modifier, radius: Float): Modifier = modifier.clip(RoundedCornerShape(radius.dp))

/**
 * The favourite tallerio row: one card per leaflet, then the more-items card that opens the
 * favourite tallerio.
 */
@Composable
@ExperimentalMaterialApi
private fun filterTallerioAction(
    tallerio: List<LeafletThumbnail.Leaflet>,
    onShowMoreClick: () -> Unit,
    context: Context,
    rowState: MutableState<Int>,
) {
    // remember keeps one timestamp for as long as this call stays in composition, so
    // recompositions do not change pixel URLs. A new value appears only after the row re-enters
    // composition.
    val openTimestamp = remember { System.currentTimeMillis().toString() }
    tallerio.forEach { leaflet ->
        CardItemLeaflet(leaflet = leaflet, openTimestamp = openTimestamp, context = context)
    }
    // The more-items card comes after all leaflet cards, fills the row's height, and uses the same
    // action as the section title.
    CardMoreItems(modifier = Modifier.fillMaxHeight(), onClick = onShowMoreClick)
}
