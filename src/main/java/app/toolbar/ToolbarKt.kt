/*
 * Compose pieces for the app's top bars: a back-arrow toolbar with an optional seek bar and title,
 * a transparent Material3 app bar, round 56dp action buttons (more options, search, country flag,
 * shop favourite) and a soft shadow under a divider that fades in as content scrolls. The
 * favourite button picks its icon from a TypedBase state and, when tapped, sends a like or dislike
 * event through AppGlobals.checkNotFull. The list, grid and plain divider wrappers all hand their
 * numbers to ScrollShadowDivider, which turns a scroll offset and an optional app bar scroll
 * behaviour into the shadow's alpha. Buttons that navigate use the LocalContext read during
 * composition.
 */
package app.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import core.model.CountryID
import core.model.ShopID
import core.shops.ShopLikeE

import zalbeLor.FE

import app.activity.startActivity
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.events.AppGlobals
import app.seekbar.AndroidSeekBar
import app.theme.KimbinoTheme
import app.theme.typography

import onboarding.openAddYourLocation

import sk.kimbinogreen.kimbino.R

import ui.CountryList
import ui.ShoppingListSheet
import ui.screens.SearchActivity

import kotlin.math.abs

@Composable
fun KimToolbar(
        modifier: Modifier,
        onBackClick: (() -> Unit)?,
        progress: Int? = null,
        title: String? = null
) {
    // Box stacks its children, so the arrow sits at the top start, the seek bar along the bottom
    // edge and the title in the centre of the whole box, not of the space after the arrow.
    Box(contentAlignment = Alignment.TopStart, modifier = modifier) {
        Image(
                painterResource(R.drawable.ic_arrow_back),
                contentDescription = "back",
                modifier=Modifier.clickable {
                    // With a null callback the arrow stays clickable but a tap does nothing.
                    onBackClick?.invoke()
                },
                contentScale = ContentScale.None
        )

        if (progress != null) {
            AndroidSeekBar(Modifier.align(Alignment.BottomCenter), progress = progress)
        }

        if (title!=null)
        {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                style = typography().h2.copy(
                    color = colorResource(id = R.color.labels_primary),
                    fontWeight = FontWeight.SemiBold
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun TopAppBarWithActions(
        title: @Composable () -> Unit, scrollBehavior: TopAppBarScrollBehavior? = null,
        onNavigationClick: (() -> Unit)? = null,
        actions: @Composable RowScope.() -> Unit = {}
) {
    // Zero window insets keep the bar from padding itself for system bars, and the transparent
    // container lets the screen behind show through; the navigation slot stays empty when no click
    // handler is given.
    TopAppBar(
            title = title,
            windowInsets = WindowInsets(0, 0, 0, 0),
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            navigationIcon = {
                if (onNavigationClick != null)
                    NavigationBackIcon(onClick = onNavigationClick)
            },


            actions = actions,
            scrollBehavior = scrollBehavior,
    )
}

@Composable
fun LikeLoadingIndicator() {
    // Same 24dp size as the toolbar icons, so a button does not change size while it shows this
    // spinner instead of an icon.
    CircularProgressIndicator(
            Modifier
                    .size(24.dp)
                    .fillMaxHeight(),
            color = KimbinoTheme.colors.primary
    )
}

@Composable
fun MoreOptionsMenu(onClick : ()->Unit) {
    // The order matters: size 56dp, then 2dp padding, then the circle clip, so the touch area and
    // ripple are a 52dp circle centred in the 56dp slot.
    Column(
            modifier = Modifier
                    .size(56.dp)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .clickable { onClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_baseline_more_vert_24),
                contentDescription = stringResource(id = R.string.location_settings__continue),
                modifier = Modifier
                        .size(24.dp)
                        .fillMaxHeight(),
                tint = Color.Unspecified,
        )
    }
}




@Composable
fun MoreOptionsShoppingListIcon(sheet: ShoppingListSheet?) {
    // A null sheet leaves the button drawn but a tap does nothing.
    MoreOptionsMenu {
        sheet?.invoke()
    }
}


@Composable
fun ToolbarCountryPickerIcon(countryID: CountryID, withBorder: Boolean = true) {
    val context = LocalContext.current

    // The flag comes from the first CountryList entry whose code equals countryID.value; an
    // unknown code gives null and no icon is drawn at all.
    @DrawableRes val flagIntRes: Int? =
        CountryList.values().firstOrNull { countryID.value == it.code }?.flagIntRes

    flagIntRes?.let {
        // Uses ToolbarPainterIcon's defaults, a 32dp image in a 56dp button, and a tap calls
        // openAddYourLocation on the context.
        ToolbarPainterIcon(it) {
            context.openAddYourLocation()
        }
    }
}


@Composable
fun ToolbarLikeIcon(
        shopId: ShopID,
        shopName: String,
        favorite: TypedBase<ErrorWithMsg, Boolean>,
        location: FE.FollowShopLocation,
) {
    val context = LocalContext.current
    Column(
            modifier = Modifier
                    .size(56.dp)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .clickable {
                        // A tap only sends an event when timedValueOrNull yields a value;
                        // otherwise it is ignored.
                        favorite.timedValueOrNull()?.let { liked ->
                            // a current favorite is toggled off, otherwise it is liked
                            AppGlobals.checkNotFull(
                                if (liked) {
                                    ShopLikeE.Dislike(shopId, shopName, location)
                                } else {
                                    ShopLikeE.Like(shopId, shopName, location)
                                }
                            )
                        }
                    },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon follows the state: Content shows a filled or outlined heart, IdleResult a
        // spinner, and Failure draws nothing, leaving an empty 56dp circle in the layout.
        when (favorite) {
            is Content<Boolean> -> {
                if (favorite.value) {
                    Icon(
                            painter = painterResource(id = R.drawable.ic_favorite_24dp),
                            contentDescription = "Add to favorite",
                            modifier = Modifier
                                    .size(24.dp)
                                    .fillMaxHeight(),
                            tint = colorResource(id = R.color.colorPrimary),
                    )
                } else {
                    Icon(
                            painter = painterResource(id = R.drawable.ic_favorite_border_24dp),
                            contentDescription = "Remove from favorite",
                            modifier = Modifier
                                    .size(24.dp)
                                    .fillMaxHeight(),
                            tint = colorResource(id = R.color.labels_secondary),
                    )
                }
            }
            // IdleResult is the state shown while the favourite flag is still loading.
            IdleResult -> {
                LikeLoadingIndicator()
            }
            is Failure<ErrorWithMsg> -> {

            }
        }
    }
}

@Composable
fun ToolbarPainterIcon(
        @DrawableRes iconRes: Int,
        iconSize: Int = 32,
        buttonSize: Int = 56,
        highlighted: Boolean = true,
        onClick: (() -> Unit)? = null
) {
    // Sizes are plain ints read as dp; the clickable is disabled when onClick is null, so no
    // ripple appears for a decorative icon.
    Column(
            modifier = Modifier
                    .size(buttonSize.dp)
                    .padding(0.dp)
                    .clip(CircleShape)
                    .clickable(enabled = onClick != null) { onClick?.invoke() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Crop scale plus the circle clip trims the picture to a round image of iconSize dp.
        Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                        .size(iconSize.dp)
                        .fillMaxHeight()
                        .clip(CircleShape),
                contentScale = ContentScale.Crop
        )
    }
}


@Composable
fun ToolbarSearchIcon() {
    val context = LocalContext.current
    Column(
            modifier = Modifier
                    .size(56.dp)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .clickable {
                        // Launches SearchActivity through the startActivity extension on the
                        // composition's context.
                        context.startActivity<SearchActivity>()
                    },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_search_white_24dp),
                contentDescription = stringResource(id = R.string.location_settings__continue),
                modifier = Modifier
                        .size(24.dp)
                        .fillMaxHeight(),
                tint = colorResource(id = R.color.labels_primary),
        )
    }
}


@Composable
fun LazyListShadowDivider(
        state: LazyListState?,
        behavior: TopAppBarScrollBehavior? = null,
        range: Float = 30f
) {
    // With no state the index is null, so ScrollShadowDivider ignores the fallback 50 and draws
    // the full shadow.
    ScrollShadowDivider(
            scrollOffset = state?.firstVisibleItemScrollOffset ?: 50,
            firstVisibleIndex = state?.firstVisibleItemIndex,
            behavior = behavior,
            range = range,
    )
}
@Composable
fun LazyGridShadowDivider(
        state: LazyGridState?,
        behavior: TopAppBarScrollBehavior?,

) {
    // Passes the grid's first item offset and index and uses ScrollShadowDivider's default 30px
    // range.
    ScrollShadowDivider(
            scrollOffset = state?.firstVisibleItemScrollOffset ?: 50,
            firstVisibleIndex = state?.firstVisibleItemIndex,
    )
}

@Composable
fun ShadowDivider() {
    // A null index always forces the offset to 150, so this divider always shows the full shadow.
    ScrollShadowDivider(
            scrollOffset = 50,
            firstVisibleIndex = null,
    )
}

@Composable
fun ScrollShadowDivider(
        modifier: Modifier = Modifier,
        scrollOffset: Int,
        firstVisibleIndex: Int?,
        behavior: TopAppBarScrollBehavior? = null,
        range: Float = 30f
) {
    // the shadow only follows the scroll offset while the first item is at the top
    val offset = if (scrollOffset < 150 && firstVisibleIndex != null && firstVisibleIndex == 0) scrollOffset else 150
    // pivot is the scroll distance in pixels over which the shadow fades in; offsets at or above
    // it give full strength.
    val pivot = 150f
    var alphaBehaviourMultiplier = 1f
    // heightOffset runs from 0 down to the negative heightOffsetLimit as the app bar collapses, so
    // the multiplier goes from 1 (expanded) to 0 (fully collapsed); half collapsed gives 0.5 and
    // halves the shadow.
    if (behavior != null) {
        alphaBehaviourMultiplier =
                1f - (Math.abs(behavior.state.heightOffset) / abs(behavior.state.heightOffsetLimit))
    }
    // Example: offset 75 gives 1 - (150 - 75) / 150 = 0.5; offset 0 with the list at the top gives
    // 0, no shadow; offset 150 gives 1.
    val alpha = 1f - (pivot - abs(offset)) / pivot
    // The divider itself is transparent and 0dp thick, so only the shadow drawn behind it is
    // visible.
    Divider(
            modifier = modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Peak strength is 6% black, scaled by both the scroll alpha and the app
                        // bar multiplier; for example 0.06 × 0.5 × 1 = 0.03.
                        val color = Color.Black.copy(alpha = 0.06f * alpha * alphaBehaviourMultiplier)
                        val colors = listOf(
                                color,
                                Color.Transparent
                        )
                        // The gradient starts at the divider's bottom edge and fades to
                        // transparent over range pixels below it.
                        val brush = Brush.verticalGradient(
                                colors,
                                startY = size.height,
                                endY = size.height + range
                        )
                        // The rect lies below the divider's own bounds, so the shadow is painted
                        // over the content underneath rather than taking up layout space.
                        drawRect(
                                brush = brush,
                                topLeft = Offset(0f, size.height),
                                size = Size(size.width, range)
                        )
                    }
                    .then(modifier),
            thickness = 0.dp,
            color = colorResource(id = R.color.transparent),
    )
}
