/*
 * Draws the controls around a story viewer: a header with the shop's logo, name, follow button and
 * close icon, a row of progress bars with one per pager page, and round arrow buttons. Each
 * LinearIndicator keeps a fill target `alpha` and animates its bar toward it. Only the bar of the
 * current page raises `alpha` in a timed loop, and when the loop ends it calls `onAnimationEnd`.
 * ListOfIndicators turns that call into either `onIndicatorAutoCompleted` with the next index or
 * `onComplete`. The follow button's label and enabled state come from subscription state selected
 * in HeaderRow, and a tap runs a SubscribeClick that passes that state to `dispatchShopLike`.
 */
package ui.stories.components

import app.actions.Story
import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.accompanist.pager.PagerState
import app.atom.Content
import app.atom.TypedBase
import androidx.compose.material.LinearProgressIndicator
import coil.compose.AsyncImage
import app.compose.onDisposeEffect as DisposableEffectKim
import core.model.Shop
import core.model.ShopID
import kotlinx.coroutines.CoroutineScope
import components.GreenButtonStories
import kotlinx.coroutines.delay
import app.atom.isPending
import app.atom.selectCom as select
import app.atom.timedValueOrNull
import app.stories.CloseStoriesAction
import app.theme.typography
import app.compose.disposeEffect as OnChangeEffect
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.screens.tab_shops.CountryIdSelector
import ui.screens.tab_shops.dispatchShopLike
import ui.screens.onboarding.LoginEntryPoint
import core.SessionState
import zalbeLor.FE

/**
 * A ripple for light controls on dark story content; the four values fill RippleAlpha in its
 * constructor order: dragged, focused, hovered and pressed alpha.
 */
val WhiteRippleConfiguration = RippleConfiguration(
    color = Color.White,
    rippleAlpha = RippleAlpha(
        0.16f, 0.24f, 0.08f, 0.24f
    )
)

/**
 * Draws a 24dp close image centred in a 32dp round touch target and calls `close` on tap, using
 * whatever ripple configuration is in scope.
 */
@Composable
fun BaseCloseIcon(
    iconTint: ColorFilter?,
    close: () -> Unit,
) {
    // The clip comes before `clickable`, so the press ripple is drawn as a circle rather than a
    // square.
    Box(
        modifier = Modifier
            .height(32.dp)
            .width(32.dp)
            .clip(CircleShape)
            .clickable { close() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_close_circle),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = iconTint,
        )
    }
}

/**
 * Same icon as BaseCloseIcon, but only callers of this function get the white ripple.
 */
@Composable
fun CloseIcon(
    iconTint: ColorFilter? = ColorFilter.tint(Color.White),
    close: () -> Unit,
) {
    CompositionLocalProvider(LocalRippleConfiguration provides WhiteRippleConfiguration) {
        BaseCloseIcon(iconTint, close)
    }
}

/**
 * Fills the full HeaderRow from a Story; the logo goes to AsyncImage as the String made by
 * `toString`.
 */
@Composable
fun HeaderRow(
    story: Story,
    onClick: () -> Unit,
    close: CloseStoriesAction,
) = HeaderRow(
    id = story.id,
    story = story,
    shopName = story.shopName,
    onClick = onClick,
    logo = story.logo.toString(),
    close = close
)

/**
 * The caller's modifier is chained after the fixed fill and padding through `then`, so it adds to
 * that padding and does not replace it.
 */
@Composable
internal fun HeaderRow(
    modifier: Modifier = Modifier,
    story: Story,
    id: ShopID,
    shopName: String,
    logo: String,
    onClick: () -> Unit,
    close: CloseStoriesAction,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = 15.dp, top = 8.dp, end = 16.dp)
        .then(modifier),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    val context = LocalContext.current
    val countryID = select(CountryIdSelector)
    // `remember` keyed on country and id keeps one selector object until either value changes, so
    // `select` is not handed a new selector on every recomposition.
    val shop = select(remember(countryID, id) { ShopByIdSelector(countryID, id) })
    // With no shop the key is Unit, and a missing entry in `favouriteShops` falls back to
    // `Content(false)`, so an unknown shop shows as not subscribed.
    val subscription = select(shop ?: Unit) { favouriteShops[shop?.id]?.favorite ?: Content(false) }
    val session = select(SelectSession)

    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Card(
            modifier = Modifier
                .width(32.dp)
                .height(32.dp),
            shape = CircleShape,
            backgroundColor = Color.White,
            elevation = 7.dp
        ) {
            AsyncImage(
                modifier = Modifier.clickable { onClick() },
                model = logo,
                contentScale = ContentScale.Fit,
                contentDescription = null
            )
        }
        Text(
            text = shopName,
            modifier = Modifier.padding(start = 12.dp),
            color = Color.White,
            style = typography().h3
        )
        // The label reads subscribed only when the timed value is exactly true; while a request is
        // pending the button is disabled and shows loading, so it cannot be tapped again.
        GreenButtonStories(
            modifier = Modifier.padding(start = 12.dp),
            label = stringResource(
                id = if (subscription.timedValueOrNull() == true) R.string.stories_subscribed
                else R.string.stories_subscribe
            ).uppercase(),
            enabled = !subscription.isPending(),
            loading = subscription.isPending(),
            onClick = SubscribeClick(
                action = subscription, context = context,
                sessionState = session, shopId = id,
                shopName = shopName, story = story, shop = shop
            )
        )
    }
    // As the second child of a SpaceBetween row, the close icon is pushed to the far end, away
    // from the logo group.
    CloseIcon(close = close)
}

@Composable
fun RowScope.Indicator(
    modifier: Modifier,
    indicatorBackgroundColor: Color,
    indicatorProgressColor: Color,
    isShopActiveInPager: Boolean,
    pagerState: PagerState,
    onAnimationEnd: () -> Unit,
) {
    // Logs on every recomposition of this indicator.
    Timber.d("isShopActiveInPager $isShopActiveInPager")
    // Runs one bar for a single shop. `priorPageIndex` false means the keyed effect empties it,
    // and `isCompleted` false keeps it drawn. The step delay comes from
    // `delayBetweenIndicatorsMillis` = 10, so filling from 0 takes about 100 steps of 10 ms,
    // roughly one second.
    LinearIndicator(
        modifier = modifier.weight(1f),
        isCurrentItemInThePager = isShopActiveInPager,
        isPagerActive = isShopActiveInPager,
        maxProgress = 100,
        progressMillis = 5,
        delayBetweenIndicatorsMillis = 10,
        scrollInProgress = pagerState.isScrollInProgress,
        isCompleted = false,
        priorPageIndex = false,
        currentPageIndex = null,
        onAnimationEnd = { onAnimationEnd() }
    )
}

/**
 * One story bar. Its fill is the animated value of `alpha`, which page changes, the lifecycle and
 * the fill loop each set.
 */
@Composable
fun LinearIndicator(
    modifier: Modifier,
    isCurrentItemInThePager: Boolean,
    isPagerActive: Boolean,
    maxProgress: Long,
    progressMillis: Long,
    delayBetweenIndicatorsMillis: Long,
    scrollInProgress: Boolean,
    isCompleted: Boolean,
    priorPageIndex: Boolean?,
    currentPageIndex: Int?,
    onAnimationEnd: () -> Unit,
) {
    // The delay between fill steps is taken from `delayBetweenIndicatorsMillis` and kept across
    // recreation; with no keys, the first value stays even if later calls pass another.
    val progressMillis1 = rememberSaveable { delayBetweenIndicatorsMillis }
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    val lifecycleEvent = lifecycleOwner.observeAsSate().value

    // Fill target from 0 to 1; `animateFloatAsState` smooths each jump, so a reset to 0 slides
    // back and does not snap.
    var alpha by remember { mutableStateOf(0f) }
    val progress by animateFloatAsState(
        targetValue = alpha,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )

    // Pages already passed (true) are shown full, and the current page and later pages (false) are
    // shown empty; null leaves the fill as it is.
    DisposableEffectKim(priorPageIndex, currentPageIndex) {
        alpha = when (priorPageIndex) {
            true -> 1f
            false -> 0f
            null -> alpha
        }
    }

    // When the screen is stopped, the bar empties, so coming back restarts the current page's bar
    // from zero.
    OnChangeEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_STOP) {
            alpha = 0f
        }
    }

    // Only the current page's bar runs the loop. Keyed on `scrollInProgress`, it is cancelled when
    // a scroll starts and restarted when it stops, and it resumes from the current `alpha`: from
    // 0.5, about 50 more steps remain.
    if (isCurrentItemInThePager) {
        LaunchedEffect(scrollInProgress) {
            // Advances the indicator step by step while the pager is not being scrolled
            if (!scrollInProgress) {
                while (alpha < 1f) {
                    delay(progressMillis1)
                    alpha += 0.01f
                }
                // Reached only if the loop ran to the end without being cancelled by a key change
                // or by leaving composition.
                onAnimationEnd()
            }
        }
    }

    // Once completed, the bar is not drawn at all, not even its empty track.
    if (!isCompleted) {
        LinearProgressBar(
            progress,
            modifier.padding(top = 0.dp, bottom = 0.dp),
            progressMillis,
            maxProgress
        )
    }
}

/** Exposes the latest event of this lifecycle as compose state. */
@Composable
fun Lifecycle.observeAsSate(): State<Lifecycle.Event> {
    // Holds ON_ANY until the observer gets its first event; once added, a lifecycle observer
    // receives the events up to the current state.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the lifecycle: a new lifecycle gets a fresh observer, and the old one is removed on
    // dispose, so events are not delivered twice.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        this@observeAsSate.addObserver(observer)
        onDispose { this@observeAsSate.removeObserver(observer) }
    }
    return state
}

/**
 * Lays out one equally weighted bar per pager page, each followed by a spacer, and links the end
 * of the current bar to the caller's callbacks.
 */
@Composable
fun RowScope.ListOfIndicators(
    modifier: Modifier,
    maxProgress: Long,
    durationMillis: Long,
    delayBetweenIndicatorsMillis: Long,
    isAutoSwipeEnabled: Boolean,
    isCompleted: Boolean,
    coroutineScope: CoroutineScope,
    isShopActiveInPager: Boolean,
    pagerState: PagerState,
    spaceBetweenIndicators: Dp,
    onIndicatorAutoCompleted: ((Int) -> Unit)? = null,
    onComplete: () -> Unit,
) {
    // A plain local, reread from pagerState.currentPage on every recomposition. The increment in
    // onAnimationEnd lasts only until then.
    var currentPageIndex = pagerState.currentPage

    (0 until pagerState.pageCount).forEach { indicatorIndex: Int ->
        LinearIndicator(
            modifier = modifier.weight(1f),
            isCurrentItemInThePager = indicatorIndex == currentPageIndex && isShopActiveInPager,
            isPagerActive = isShopActiveInPager,
            maxProgress = maxProgress,
            progressMillis = durationMillis,
            delayBetweenIndicatorsMillis = delayBetweenIndicatorsMillis,
            scrollInProgress = isAutoSwipeEnabled || pagerState.isScrollInProgress,
            isCompleted = isCompleted,
            priorPageIndex = currentPageIndex > indicatorIndex,
            currentPageIndex = currentPageIndex,
            onAnimationEnd = {
                // Moves on to the next indicator, or finishes after the last one
                if (currentPageIndex + 1 < pagerState.pageCount) {
                    // Example with 3 pages and current page 1: bar 0 gets `priorPageIndex` true
                    // and is full, bar 1 runs the fill loop, and bar 2 is empty. When bar 1 ends,
                    // 1 + 1 < 3 holds, so 2 is reported.
                    currentPageIndex++
                    onIndicatorAutoCompleted?.invoke(currentPageIndex)
                } else {
                    // The loop runs only while `isAutoSwipeEnabled` is false and no scroll is in
                    // progress, because both feed `scrollInProgress`; with auto swipe on, neither
                    // callback fires from this row.
                    onComplete()
                }
            }
        )
        // Padding on all sides doubles the gap: a `spaceBetweenIndicators` of 2dp leaves 4dp
        // between bars, and a spacer also follows the last bar.
        Spacer(modifier = Modifier.padding(spaceBetweenIndicators))
    }
}

/**
 * A round arrow button; without `onClick` it is drawn the same but has no click handling or
 * ripple.
 */
@Composable
fun NavigateIconNext(
    modifier: Modifier = Modifier,
    rotation: Float = 0f,
    onClick: (() -> Unit)? = null,
) {
    // Order sets the sizes: 15dp outer padding sits outside the circle, and inside it 13dp padding
    // around a 14dp icon makes a 40dp circle, 70dp in all. The rotation turns the whole circle, so
    // 180 points the arrow the other way.
    Image(
        modifier = modifier
            .padding(15.dp)
            .rotate(rotation)
            .background(colorResource(R.color.iconTransparentBackground), CircleShape)
            .clip(CircleShape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(13.dp)
            .height(14.dp)
            .width(14.dp),
        painter = painterResource(R.drawable.ic_arrow_right),
        contentDescription = null,
        contentScale = ContentScale.None,
        colorFilter = ColorFilter.tint(colorResource(R.color.grey_450))
    )
}

/**
 * The story progress bar: [progress] from 0 to 1 fills it. [progressMillis] is the time one bar
 * takes and [maxProgress] the value that counts as full.
 */
@Composable
fun LinearProgressBar(
    progress: Float,
    modifier: Modifier,
    progressMillis: Long,
    maxProgress: Long,
) {
    // Out-of-range values are clamped, so for example 1.3 draws a full bar; the 2dp track gets
    // rounded ends from the circle clip.
    LinearProgressIndicator(
        progress = progress.coerceIn(0f, 1f),
        modifier = modifier.height(2.dp).clip(CircleShape),
        color = Color.White,
        backgroundColor = Color.White.copy(alpha = 0.4f),
    )
}

/** Follows the story's shop, or unfollows it when [action] says it is already followed. */
internal class SubscribeClick(
    private val action: TypedBase<*, Boolean>?,
    private val context: Context,
    private val sessionState: Any?,
    private val shopId: ShopID,
    private val shopName: String,
    private val story: Story,
    private val shop: Shop?,
) : () -> Unit {
    /**
     * The follow flag passed on is true only when `action` holds a timed value of true; a null
     * `action` counts as not followed.
     */
    override fun invoke() {
        // Logged out, the log-in comes first; the home follows the shop once it is done.
        dispatchShopLike(
            context, sessionState as SessionState, shopId, shopName, action?.timedValueOrNull() == true,
            FE.FollowShopLocation.StoriesAddFavoriteButton, LoginEntryPoint.FromStoriesLike(story)
        )
    }
}
