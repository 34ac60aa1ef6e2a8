/*
 * Builds the leaflet detail screen's tappable link overlay and its rows of related leaflet
 * thumbnails. ClickableLinksOverlay logs a show event under analyticsKey and flags links whose
 * normalized title matches an unchecked, non-removed shopping list item. It measures its own size
 * once, then places each link by percentage coordinates. Each target stacks a Pulsating ring, a
 * price circle that dispatches LoadClickableLayer and logs a click, and a small dot that
 * crossfades in for flagged links. selectThumbnails picks at most six other leaflets and pairs
 * them into rows through makeThumbnailItem.
 */
package app.leaflet.detail

import android.widget.FrameLayout

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import app.events.AppGlobals

import app.atom.FormListItemVB
import app.atom.selectCom

import components.PriceCircleSurface

import core.LeafletDetailE
import core.model.IdX
import core.model.LeafletID
import core.model.LeafletThumbnail
import core.model.Link
import core.model.Page
import core.model.toThumbnailKey as toIdX
import core.shops.ShoppingList

import effects.KeyedSideEffect

import zalbeLor.FE
import zalbeLor.logEvent

import forms.formItem as viewItem
import app.leaflet.detail.EmptyPlaceholderInflater as EmptyPlaceholderLayout
import app.leaflet.detail.NoTallerioBinder as EmptyPlaceholderContent
import app.leaflet.detail.ShowAllItemInflater as MoreItemLayout
import app.leaflet.detail.ShowAllBinder as MoreItemContent
import app.leaflet.detail.CategoryGridBinder as ThumbnailLayout
import app.leaflet.detail.LeafletThumbnailFormItem as ThumbnailContent
import app.leaflet.detail.CloseActionInvoker as ShowInterstitialAd

import app.theme.KimbinoTheme.getColors as appColors

import timber.log.Timber

import ui.TextNormalizer.normalizeSearchText as normalizedTitle

import java.util.UUID

import kotlin.math.abs

/**
 * Link x, y, width and height are percentages of the measured overlay. For example, with a 1000px
 * width, x = 25 places the target 250px from the left and width = 10 makes it 100px wide.
 */
@Composable
fun ClickableLinksOverlay(links: List<Link>, analyticsKey: Any) {
    // Reports the show event once: per page when the key is a page, otherwise once per key
    KeyedSideEffect(analyticsKey) {
        // A Page keeps its pageTracked flag across calls, so a page that has already logged stays
        // silent. With an empty links list nothing is logged and pageTracked stays false.
        val page = analyticsKey as? Page
        var tracked = false
        for (link in links) {
            // Only the first link's analyticsInfo is logged in either branch, because after it
            // pageTracked or tracked is true and the remaining iterations do nothing.
            if (if (page != null) !page.pageTracked else !tracked) {
                AppGlobals.analyticsContext()
                    ?.logEvent(FE.LeafletLayer.create(FE.Action.SHOW, link.analyticsInfo))
                Timber.d("LeafletLayerShowed: " + link.analyticsInfo.label)
                if (page != null) {
                    page.pageTracked = true
                    continue
                }
                tracked = true
            }
        }
    }
    val shoppingList = selectCom(ShoppingListSelector)
    // Both sides go through normalizedTitle before comparison. Matching links become copies with
    // itemIsOnShoppingList set, and all other links are returned unchanged.
    val filteredLinks =
        selectCom(links, shoppingList) {
            // Collecting the titles into a set collapses duplicate items and gives a direct
            // membership test for each link.
            val titles = ShoppingList(
                shoppingList.items.filter { !it.checked && !it.isRemoved }
            ).items.map { normalizedTitle(it.title) }.toSet()
            links.map { link ->
                if (titles.contains(normalizedTitle(link.title))) {
                    link.copy(itemIsOnShoppingList = true)
                } else {
                    link
                }
            }
        }
    val density = LocalDensity.current
    // A value of 0 means not yet measured. Until the first layout pass sets these, every target
    // has zero offset and size.
    val heightPx = remember { mutableStateOf(0f) }
    val widthPx = remember { mutableStateOf(0f) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                // The size is taken only once and capped at 5000px
                if (heightPx.value == 0f || widthPx.value == 0f) {
                    val width = coordinates.size.width
                    val height = coordinates.size.height
                    heightPx.value = if (height > 5000f) 5000f else height.toFloat()
                    widthPx.value = if (width > 5000f) 5000f else width.toFloat()
                }

            },
        contentAlignment = Alignment.TopStart
    ) {
        filteredLinks.forEach {
            // Because of abs, a negative percentage lands on the positive side: x = -10 on a
            // 1000px width gives 100px.
            val x = abs(widthPx.value * (it.x / 100f))
            val y = abs(heightPx.value * (it.y / 100f))

            val xDp = with(density) { x.toDp() }
            val yDp = with(density) { y.toDp() }

            // Width and height have no abs, so only the offsets are folded to positive values.
            val width = widthPx.value * (it.width / 100f)
            val height = heightPx.value * (it.height / 100f)

            val widthDp = with(density) { width.toDp() }
            val heightDp = with(density) { height.toDp() }

            // Start and top padding inside the TopStart parent place this box at (x, y), and the
            // target's layers are centered within its rectangle.
            Box(
                modifier = Modifier
                    .padding(xDp, yDp, 0.dp, 0.dp)
                    .background(Color.Transparent.copy(alpha = 0f))
                    .width(widthDp)
                    .height(heightDp),
                contentAlignment = Alignment.Center
            ) {
                // The scale runs from 0 to 1 and the alpha is 1 - scale, so the white ring fades
                // out as it grows.
                Pulsating { scale ->
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .alpha(1f - scale)
                            .background(Color.White, CircleShape)
                    )
                }
                // A click dispatches LoadClickableLayer with the link's leafletID and the link
                // itself, then logs a CLICK event with the same analyticsInfo.
                PriceCircleSurface(
                    40.dp,
                    ColorFilter.tint(Color.White),
                    surfaceBackgroundColor = appColors().secondary.copy(
                        alpha = 0.8f
                    ),
                    onItemClick = {
                        AppGlobals.checkNotFull(
                            LeafletDetailE.LoadClickableLayer(
                                it.leafletID,
                                it
                            )
                        )
                        AppGlobals.analyticsContext()
                            ?.logEvent(FE.LeafletLayer.create(FE.Action.CLICK, it.analyticsInfo))
                    }
                )
                // When itemIsOnShoppingList changes, the 12dp white dot fades in or out instead of
                // appearing abruptly.
                Crossfade(
                    targetState = it.itemIsOnShoppingList,
                    label = "clickable_item"
                ) { isOnShoppingList ->
                    if (isOnShoppingList) {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(Color.White, CircleShape)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both values repeat a 0 to 1 ramp over 2000ms. Only the first composition reads startValue; after
 * that, endValue drives both the scale and the value passed to content.
 */
@Composable
fun Pulsating(content: @Composable (Float) -> Unit) {
    val transition = rememberInfiniteTransition()
    val isFinalValue = remember { mutableStateOf(false) }

    val startValue = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, delayMillis = 0),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulsing_start"
    )

    // The tween delay comes first in each repeat, so this value holds at 0 for 4000ms before each
    // 2000ms ramp.
    val endValue = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, delayMillis = 4000),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulsing_end"
    )

    // Runs once after the first composition and switches every later frame to endValue.
    LaunchedEffect(Unit) {
        isFinalValue.value = true
    }

    Box(
        modifier = Modifier.scale(
            if (isFinalValue.value) endValue.value else startValue.value
        ), contentAlignment = Alignment.TopStart
    ) {
        content(if (isFinalValue.value) endValue.value else startValue.value)
    }
}

/**
 * Only Leaflet thumbnails other than currentLeafletID are kept, at most six. When emptyCatalogLink
 * is true, the result is either a single placeholder or rows of two. Otherwise it is one row plus
 * a show-all item when more than two thumbnails remain.
 */
fun FrameLayout.selectThumbnails(
    links: List<LeafletThumbnail>,
    currentLeafletID: LeafletID,
    emptyCatalogLink: Boolean
): List<FormListItemVB<*>> {
    val filterNotNull =
        links.filter { it is LeafletThumbnail.Leaflet && it.id != currentLeafletID }.take(6)

    return if (emptyCatalogLink) {
        if (filterNotNull.size == 0) {
            listOf(
                viewItem(EmptyPlaceholderLayout, IdX("empty_placeholder"), EmptyPlaceholderContent)
            )
        } else {
            // Five thumbnails chunk into [2, 2, 1], giving three rows; the last row's second slot
            // is null.
            filterNotNull.chunked(2) { makeThumbnailItem(it.firstOrNull(), it.getOrNull(1)) }
        }
    } else {
        // listOfNotNull can drop only the show-all slot. The thumbnail row is always returned,
        // even with zero thumbnails, when both of its arguments are null.
        listOfNotNull(
            makeThumbnailItem(
                filterNotNull.firstOrNull(),
                filterNotNull.getOrNull(1)
            ),
            if (filterNotNull.size > 2) viewItem(
                MoreItemLayout,
                IdX(UUID.randomUUID().toString()),
                MoreItemContent
            ) else null
        )
    }
}

/**
 * The row id comes from the first thumbnail and is null when there is none. Both thumbnails,
 * either of which may be null, go to one ThumbnailContent together with ShowInterstitialAd.
 */
fun makeThumbnailItem(
    firstItem: LeafletThumbnail?,
    secondItem: LeafletThumbnail?
): FormListItemVB<*> {
    return viewItem(
        ThumbnailLayout,
        firstItem?.toIdX(),
        ThumbnailContent(firstItem, secondItem, ShowInterstitialAd)
    )
}
