/*
 * Shows one bonus deal from a list: a header, the deal image with an optional clickable-link
 * overlay and partner tracking, and buttons to go to the next deal or continue. The current index,
 * a scroll-lock flag and per-brochure open timestamps are copied from the hosting
 * LeafletDetailActivity when first composed. Listeners registered in DisposableEffects then keep
 * them in step, so the activity drives what is shown. Any change to the scroll-request counter
 * relaunches the scroll coroutine. While the lock is set, both buttons are disabled and carry an
 * InlineBonusCountdownTimer that runs once from its total down to zero.
 */
package app.leaflet.detail

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.ActivityUtils
import app.core.LeafletDeal
import app.tallerio.favorites.PartnerTrackingPixel
import app.theme.AppTheme
import app.toolbar.HtmlText
import app.toolbar.BlackKimButton as BlackButton
import ui.screens.tab_home.rememberImagePainter
import app.atom.selectCom as selectByKey
import kotlin.math.roundToInt
import sk.kimbinogreen.kimbino.R
import ui.LeafletDetailActivity

/**
 * Composes the deal at the activity-held index from deals, so the list order decides what "next"
 * means.
 */
@Composable
fun BonusOnePageContent(deals: List<LeafletDeal>) {
    // If the context is not a LeafletDetailActivity, the safe cast yields null and every
    // activity-backed value falls back: index 0, unlocked and no timestamps, which also means no
    // tracking runs.
    val activity = ActivityUtils.toAppCompatActivity(LocalContext.current) as? LeafletDetailActivity

    // The holder itself is kept, not just the delegated value, because the next-deal action needs
    // to write to it at click time.
    val indexState = remember {
        // Seeding from the activity's current value lets the first frame show the right deal
        // before any listener fires.
        mutableStateOf(activity?.bonusActiveDealIndex?.value ?: 0)
    }
    var index by indexState
    // Keyed on activity so the listener is re-registered for a new activity; removing it on
    // dispose stops the old activity from writing into a composition that has left.
    DisposableEffect(activity) {
        val listener: (Int) -> Unit = { newIndex -> index = newIndex }
        activity?.bonusActiveDealIndex?.addListener(listener)
        onDispose { activity?.bonusActiveDealIndex?.removeListener(listener) }
    }

    // This counter keys the scroll LaunchedEffect; the countdown shown while the buttons are
    // locked runs for the lock's six seconds.
    val paginationScrollState = remember { mutableStateOf(0) }
    val paginationScrollRequest by paginationScrollState
    // Only an explicit true locks; a missing activity or null value leaves the buttons enabled.
    var paginationScrollLocked by remember {
        mutableStateOf(activity?.bonusOnePageScrollLocked?.value == true)
    }
    DisposableEffect(activity) {
        val listener: (Boolean) -> Unit = { locked -> paginationScrollLocked = locked }
        activity?.bonusOnePageScrollLocked?.addListener(listener)
        onDispose { activity?.bonusOnePageScrollLocked?.removeListener(listener) }
    }
    var bonusTimestamps by remember {
        // The map is keyed by the brochure id's value and holds the open timestamp that later
        // builds pixel URLs.
        mutableStateOf(activity?.bonusOpenTimestamps?.value ?: emptyMap())
    }
    DisposableEffect(activity) {
        val listener: (Map<Int, String>) -> Unit = { ts -> bonusTimestamps = ts }
        activity?.bonusOpenTimestamps?.addListener(listener)
        onDispose { activity?.bonusOpenTimestamps?.removeListener(listener) }
    }
    // Runs once on first composition with 0, and again whenever the counter changes. It receives
    // the state holder, not the number.
    LaunchedEffect(paginationScrollRequest) {
        bonusPageScrollCoroutine(activity, paginationScrollState)
    }

    // getOrNull yields null for an empty list or an out-of-range index, and then only the header
    // is drawn.
    val deal = deals.getOrNull(index)
    // With 3 deals and index 2, 2 + 1 < 3 is false, so the next-deal button is hidden on the last
    // deal.
    val hasNextLeaflet = index + 1 < deals.size

    val density = LocalDensity.current
    // While this is null no height cap is applied; it is set from the leaflet list's height by
    // its layout listener.
    val measuredHeight = remember { mutableStateOf(Dp.Unspecified) }
    // A new listener object is built on every composition, but the effect only runs the one
    // created when activity last changed.
    DisposableEffect(activity, DisposableLayoutListener(activity, density, measuredHeight))
    // Dp.Unspecified maps to null here, so the height cap below is skipped until a real height has
    // been stored.
    val contentMaxHeight = measuredHeight.value.takeIf { it != Dp.Unspecified }

    // The bottom padding is 8.dp * 4 = 32.dp below the buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (contentMaxHeight != null) it.heightIn(max = contentMaxHeight!!) else it }
            .padding(horizontal = 4.dp)
            .padding(bottom = 8.dp * 4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight with fill = false lets this block shrink under the height cap to leave room for
        // the buttons, without growing past its content.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(20.dp)
                .background(colorResource(id = R.color.colorPrimary)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header
            Row(
                modifier = Modifier
                    .background(colorResource(id = R.color.colorPrimary))
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_star_grey_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
                Spacer(modifier = Modifier.width(4.dp))
                HtmlText(
                    html = stringResource(id = R.string.bonus_one_page_title),
                )
            }

            if (deal != null) {
                // Keyed on brochureId so loading restarts only when a different brochure is shown,
                // not on every recomposition.
                LaunchedEffect(deal.brochureId) {
                    loadBonusCoroutine(deal)
                }
                // The result may be null; the link overlay and the tracking both need it and are
                // skipped until it is available.
                val leaflet = selectByKey(deal.brochureId, LeafletSelector(deal))

                val imagePainter = rememberImagePainter(deal.image?.toString(), null)
                val intrinsic = imagePainter.intrinsicSize
                val w = intrinsic.width
                val h = intrinsic.height
                // Until the painter reports a positive intrinsic size, the ratio stays 0. A
                // 700×1000 image gives 0.7, and 1200×800 gives 1.5 (width over height).
                val aspectRatio = if (w > 0f && h > 0f) w / h else 0f

                // Like the block around it, this box may shrink but not stretch, so a tall image
                // is limited by the space left.
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Dynamic aspect ratio based on image dimensions
                    Box(
                        modifier = Modifier
                            .aspectRatio(if (aspectRatio > 0f) aspectRatio else 0.7f)
                            .clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // ContentScale.Fit inside a box of the image's own ratio makes the image
                        // fill the box, so the overlay's box-relative links line up with it.
                        Image(
                            painter = imagePainter,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                        // Clickable link overlay
                        if (deal.hasClickableLayer) {
                            // Only the first page's links are used, even when the leaflet has
                            // several pages.
                            val page = leaflet
                                ?.pages
                                ?.let { pages ->
                                    pages.firstOrNull()
                                }
                            val links = page?.links
                            if (links != null && links.isNotEmpty()) {
                                // matchParentSize sizes the overlay to the image box without
                                // affecting that box's measured size.
                                Box(
                                    modifier = Modifier.matchParentSize(),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    ClickableLinksOverlay(
                                        links = links,
                                        analyticsKey = deal.brochureId,
                                    )
                                }
                            }
                        }

                        // Tracking runs only once the bonus has an open timestamp
                        val openTimestamp = bonusTimestamps[deal.brochureId.value]
                        if (openTimestamp != null && leaflet != null) {
                            // Keyed on the brochure and its timestamp, so the tracker runs again
                            // when either changes. Nothing needs undoing on dispose.
                            DisposableEffect(deal.brochureId, openTimestamp) {
                                BonusTrackerEffect(
                                    activity = activity,
                                    deal = deal,
                                    leaflet = leaflet,
                                ).invoke(this)
                                onDispose {}
                            }
                            // Each enabled pixel gets a URL built from the same open timestamp, so
                            // a new timestamp produces new URLs.
                            leaflet.trackingPixels.forEach { pixel ->
                                if (pixel.enabled) {
                                    PartnerTrackingPixel(pixel.url(openTimestamp))
                                }
                            }
                        }
                    }
                }
            }
        }

        // This fixed gap stays outside the weighted block, so it is never squeezed by the height
        // cap.
        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (hasNextLeaflet) {
                // The click action gets the state holders, not values, so it reads and writes the
                // current index and scroll request at click time.
                BlackButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 25.dp)
                        .height(48.dp),
                    text = stringResource(R.string.bonus_one_page_next_bonus_button),
                    enabled = !paginationScrollLocked,
                    contentColor = AppTheme.colorBlack,
                    backgroundColor = Color.Transparent,
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp, pressedElevation = 0.dp, disabledElevation = 0.dp,
                    ),
                    onClick = BonusDealIncrementAction(
                        activity,
                        indexState,
                        paginationScrollState),
                    content = if (paginationScrollLocked) {
                        { InlineBonusCountdownTimer(totalSeconds = 6f) }
                    } else null,
                )
                // Adds spacing only when the next button exists, so a lone continue button has no
                // extra gap above it.
                Spacer(modifier = Modifier.height(8.dp))
            }
            // Shown for every deal, including the last one. It shares the lock with the next
            // button, so both are disabled for the same period.
            BlackButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .height(48.dp),
                text = stringResource(R.string.bonus_one_page_continue_button),
                enabled = !paginationScrollLocked,
                onClick = BonusListScrollAction(activity),
                content = if (paginationScrollLocked) {
                    { InlineBonusCountdownTimer(totalSeconds = 6f) }
                } else null,
            )
        }
    }
}

/**
 * Inline countdown timer for the bonus page.
 */
@Composable
fun InlineBonusCountdownTimer(
    totalSeconds: Float,
    modifier: Dp = 8.dp * 3,
) {
    // Starts at the full total so the first frame draws a full ring and the total as text.
    var timeLeft by remember { mutableFloatStateOf(totalSeconds) }
    // With totalSeconds 6f the tween lasts 6 × 1000 = 6000 ms. A fractional total is truncated, so
    // 2.5f animates over 2000 ms.
    val animatedProgress by animateFloatAsState(
        targetValue = timeLeft,
        animationSpec = tween(
            durationMillis = totalSeconds.toInt() * 1000,
            easing = LinearEasing
        ),
        label = "InlineBonusCountdown"
    )

    // Setting the target to 0 right after first composition starts the single 6→0 animation. Keyed
    // on Unit, so it does not restart while this timer stays composed.
    DisposableEffect(Unit) {
        timeLeft = 0f
        onDispose {}
    }

    // The parameter named modifier is a Dp used as the box size, defaulting to 8.dp * 3 = 24.dp.
    Box(
        modifier = Modifier.size(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // The ring goes from 1 to 0 as the value falls. At 1.5 s of 6, the value is 4.5 and
        // progress is 0.75.
        CircularProgressIndicator(
            progress = animatedProgress / totalSeconds,
            modifier = Modifier.fillMaxSize(),
            strokeWidth = 2.dp,
        )
        // roundToInt rounds 4.5 up to 5, so each digit shows from half a second before its whole
        // second until half a second after.
        Text(
            text = animatedProgress.roundToInt().toString(),
            color = AppTheme.colors.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
