/*
 * Draws the overlay that sits on top of a leaflet reader: the share, page-counter and zoom
 * controls, a premium gift button, a sliding "next leaflet" tab, an end-of-leaflet sheet, a sheet
 * for a tapped clickable area, and a partner countdown screen. ClickableLayer reads the leaflet
 * detail, deal list, sheet link and clickable-layer slices through selectCom/select and sends
 * events back with dispatch. It also turns the Android views it is given (the zoom list and the
 * swipe-refresh layout) and an Rx paging stream into Compose state. When a paging update reports
 * the end marker, the sheet built by endlessLeafletBottomSheet opens. A deal tap goes either to
 * the partner countdown, when the deal has partner data, or straight to openLeafletAndFinish,
 * which opens the deal's brochure and finishes the current activity.
 */
package app.leaflet.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.LeafletDeal
import app.core.LeafletDealsE
import app.core.OfferistaE
import app.zalbeLor.AllScreens
import app.ui.common.DescriptionText
import app.ui.common.FullScreenDialog
import app.ui.common.LoadingText
import app.ui.common2.ModalSheetState as ModalState
import app.ui.common2.BottomSheetValue2 as ModalValue
import app.ui.common2.rememberKimModalBottomSheetState as rememberAppModalBottomSheetState
import app.ui.common2.ModalSheetState
import app.ui.common2.BottomSheetValue2
import core.LeafletDetailE
import core.model.ClickableLayer
import core.model.LeafletDetail
import core.model.LeafletThumbnail
import core.model.LeafletType
import core.model.Link
import core.isPremiumCom as premiumSource
import dialogs.DealsDialog
import app.activity.toAppCompatActivity as appCompatActivity
import app.activity.findActivity
import zalbeLor.FE
import zalbeLor.logEvent
import header.ShopDetailHeader
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import gr.ZoomRecyclerListView
import app.tallerio.favorites.PartnerTrackingPixel
import app.tallerio.favorites.openInCustomTab
import ui.openPremiumActivity
import app.events.AppGlobals.analytics
import app.events.checkNotFull as dispatch
import sk.kimbinogreen.kimbino.R
import app.atom.Failure as Failed
import app.atom.ErrorWithMsg as LoadError
import app.atom.TypedBase as Loadable
import app.atom.Content as Loaded
import app.atom.IdleResult as Loading
import app.atom.selectCom as select
import app.atom.selectCom
import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.theme.KimbinoTheme.getColors as appColors
import thumbnail.SetLeafletThumbnail
import timber.log.Timber
import tracking.ActivityType as TrackingTarget
import tracking.newTrackingId
import ui.LeafletBundle
import ui.LeafletDetailActivity
import ui.LeafletUtils
import ui.PagingInfo
import ui.customviews.special.SwipeRefreshLayout
import app.ui.helpers.hide as gone
import bravevio.CancelButton
import androidx.compose.material.swipeable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.clickable
import bravevio.ViewLeafletButton
import unnamed.WebViewFactory

/**
 * Composes every overlay for one leaflet; the zoom list and the refresh layout are mutated
 * directly, so the overlay and those views must belong to the same screen.
 */
@Composable
fun ClickableLayer(
    leafletBundle: LeafletBundle?,
    zoomRecyclerListView: ZoomRecyclerListView,
    pullToRefreshMine: SwipeRefreshLayout,
    pagingTextInfo: rx.Observable<PagingInfo>
) {
    val context = LocalContext.current
    val composableScope = rememberCoroutineScope()
    // Remembered once per composition, so every tracking pixel URL built below uses the same id
    // for as long as this overlay stays on screen.
    val trackingId = remember { mutableStateOf(newTrackingId()) }
    val startTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // The selection key falls back to 0 when there is no bundle; valueOf unwraps the result later,
    // so a missing, loading or failed slice all read as null.
    val leafletDetail = selectCom(leafletBundle?.leafletID ?: 0) { leafletDetails[leafletBundle?.leafletID] }
    // link identifies the tapped clickable area (its areaID keys clickableLayer below);
    // currentSheetValue is the requested sheet position that the effect on sheetState follows.
    val (link, currentSheetValue) = select { leafletBottomSheetDialog }
    // Seeded from the view's current zoom; ZoomSwipeToggle, registered in the first effect,
    // receives this same state, so the zoom icon can follow later changes.
    val zoomed = remember { mutableStateOf(zoomRecyclerListView.isZoomed()) }
    // Starts at page 0 of 0, so the counter reads "0/0" until the paging stream delivers its first
    // value.
    val pagingInfo = remember {
        mutableStateOf(PagingInfo(0, 0, false))
    }
    select { user }
    // Mirrors infiniteScrollMarkerFound from the paging stream; its change from false to true is
    // what opens the end-of-leaflet sheet.
    val reachedEnd = remember { mutableStateOf(false) }

    // Both detail variants expose a shop, so the shop id comes out the same way for either; it is
    // null while the detail is absent or has no shop. Keyed on the slice, so a new derived state
    // is built when the slice object changes.
    val shopID = remember(leafletDetail) {
        derivedStateOf {
            when (val detail = valueOf(leafletDetail)) {
                is LeafletDetail.Interactive -> detail.shop?.id
                is LeafletDetail.Leaflet -> detail.shop?.id
                null -> null
            }
        }
    }

    // Same derivation as shopID, for the category. Every secret-leaflet action below requires both
    // ids to be non-null before it logs or navigates.
    val categoryID = remember(leafletDetail) {
        derivedStateOf {
            when (val detail = valueOf(leafletDetail)) {
                is LeafletDetail.Interactive -> detail.category?.id
                is LeafletDetail.Leaflet -> detail.category?.id
                null -> null
            }
        }
    }

    val listDeal = select { leafletDeals }
    // Only the first deal of the list is offered; an empty, loading or failed list gives null,
    // which removes the whole end-of-leaflet block from composition.
    val leafletDeal = remember(listDeal) { derivedStateOf { valueOf(listDeal)?.firstOrNull() } }
    // Drives the clickable-area sheet in the ModalBottomSheetLayout below.
    val sheetState = rememberAppModalBottomSheetState()
    // Used only as an open/closed flag: the partner countdown dialog is composed while this state
    // is Expanded.
    val targetState = rememberAppModalBottomSheetState()
    // Set when the secret tab is tapped; the countdown dialog and the partner impression tracking
    // both read it, and it stays null until that first tap.
    val partnerDeal = remember { mutableStateOf<LeafletDeal?>(null) }
    // Keyed by the link's area id, or -1 when there is no link.
    val clickableLayer = selectCom(link?.areaID ?: -1) { leafletClickableLayer[link?.areaID ?: -1] }

    // Keyed on Unit, so the zoom listener and the paging subscription are set up once per
    // composition; the subscription is cancelled on dispose so a left screen stops writing into
    // these states.
    DisposableEffect(Unit) {
        zoomRecyclerListView.onZoom(ZoomSwipeToggle(pullToRefreshMine, zoomed))
        // distinctUntilChanged drops repeats, so an identical PagingInfo neither recomposes the
        // counter nor retriggers the end-of-leaflet check.
        val pagingSubscription = pagingTextInfo.distinctUntilChanged().subscribe { info ->
            pagingInfo.value = info
            reachedEnd.value = info.infiniteScrollMarkerFound
            startTime.longValue = System.currentTimeMillis()
        }
        onDispose { pagingSubscription.unsubscribe() }
    }

    // Runs each time the sheet settles on a new value. A swipe that hides the sheet is reported
    // with a close event, and pull-to-refresh is turned off while the sheet is half or fully
    // expanded and turned back on once it is hidden.
    DisposableEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            dispatch(LeafletDetailE.CloseLeafletDetailBottomSheetDialog)
        }
        when (sheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> pullToRefreshMine.isEnabled = true
            ModalBottomSheetValue.Expanded -> pullToRefreshMine.isEnabled = false
            ModalBottomSheetValue.HalfExpanded -> pullToRefreshMine.isEnabled = false
        }
        onDispose {
        }
    }

    // The reverse direction: the requested value from the store moves the sheet. Hidden hides it;
    // either expanded value calls show.
    DisposableEffect(currentSheetValue) {
        composableScope.launch {
            if (currentSheetValue == ModalBottomSheetValue.Hidden) sheetState.hide() else sheetState.show()
        }
        onDispose { }
    }

    // Tracker ids are posted only for the Leaflet variant; an Interactive detail or a null slice
    // posts nothing. This runs again whenever the slice object changes.
    DisposableEffect(leafletDetail) {
        if (leafletDetail != null) {
            (valueOf(leafletDetail) as? LeafletDetail.Leaflet)?.let {
                dispatch(LeafletDealsE.PostTrackerActivityIds(it))
            }
        }
        onDispose { }
    }

    // A leaflet opened to add one of its products puts that product on the shopping list.
    LaunchedEffect(leafletBundle) { ui.leafletAddProductCoroutine(leafletBundle) }

    // modalState stays null until endlessLeafletBottomSheet hands over its state through onState,
    // so the callbacks below do nothing to the sheet before then.
    if (leafletDeal.value != null) {
        val modalState = remember { mutableStateOf<ModalState?>(null) }
        val deal = leafletDeal.value
        // Passed as the countdown's finish callback, so the redirect happens only if the sheet is
        // still Expanded when the timer ends. A user who swiped it down is not redirected. When it
        // does act, it hides the sheet, then logs and opens the deal's leaflet only when shop,
        // category and deal are all known.
        val onSheetClick = {
            if (modalState.value?.currentValue == ModalValue.Expanded) {
                composableScope.launch { modalState.value?.animateTo(ModalValue.Hidden) }
                val shopId = shopID.value
                val categoryId = categoryID.value
                val currentDeal = leafletDeal.value
                if (shopId != null && categoryId != null && currentDeal != null) {
                    analytics(context).logEvent(FE.PopupSecretLeafletClick(currentDeal.url.toString()))
                    openLeafletAndFinish(context, currentDeal, leafletBundle)
                }
            }
        }
        // Hides the end sheet and asks the activity for its end-of-flyer interstitial; nothing is
        // shown when the host is not a LeafletDetailActivity.
        val onSheetClose = {
            composableScope.launch { modalState.value?.animateTo(ModalValue.Hidden) }
            (context.appCompatActivity() as? LeafletDetailActivity)?.showFlyerEndInterstitial { }
        }
        // The same guarded redirect as onSheetClick, without the Expanded check, because it runs
        // from the explicit view button.
        val onOpenLeaflet = {
            composableScope.launch { modalState.value?.animateTo(ModalValue.Hidden) }
            val shopId = shopID.value
            val categoryId = categoryID.value
            val currentDeal = leafletDeal.value
            if (shopId != null && categoryId != null && currentDeal != null) {
                analytics(context).logEvent(FE.PopupSecretLeafletClick(currentDeal.url.toString()))
                openLeafletAndFinish(context, currentDeal, leafletBundle)
            }
        }
        // Returns the opener that the reachedEnd effect calls. The last callback fires on each
        // show or hide of the sheet.
        val openEndlessSheet = endlessLeafletBottomSheet(
            deal,
            onSheetClick,
            onSheetClose,
            onOpenLeaflet,
            { state: ModalState -> modalState.value = state },
            { visible: Boolean ->
                if (visible) {
                    // Only deals with partner data are tracked. The shop name comes from
                    // partnerDeal, which is set only by a secret-tab tap, so before such a tap it
                    // is sent as "".
                    leafletDeal.value?.partnerData?.let { partnerData ->
                        // every tracked impression gets its own id
                        val data = partnerData.copy(trackUuid = UUID.randomUUID().toString())
                        dispatch(
                            OfferistaE.Track(
                                "",
                                data,
                                TrackingTarget.Partner(partnerData.id),
                                partnerDeal.value?.shopName ?: ""
                            )
                        )
                    }
                }
            }
        )
        // Opens the sheet on the change to true, or on first composition of this block when the
        // end was already reached, and stops the list's scroll at that point.
        DisposableEffect(reachedEnd.value) {
            if (reachedEnd.value) {
                openEndlessSheet()
                zoomRecyclerListView.stopScroll()
            }
            onDispose { }
        }
    }

    // A null source means the gift button is offered.
    val source = premiumSource()
    val premiumDialog = remember {
        mutableStateOf(false)
    }
    val leafletDetailActivity = context.appCompatActivity() as? LeafletDetailActivity
    // Seeded from the activity's current lock value and then kept current by the subscription
    // below. While it is locked, the control overlay, including the secret tab, is not composed at
    // all.
    val scrollLock = remember {
        mutableStateOf(leafletDetailActivity?.bonusOnePageScrollLocked?.value == true)
    }
    // Keyed on the activity, so the subscription is remade if the host changes and cancelled on
    // dispose; no subscription exists when the host is not a LeafletDetailActivity.
    DisposableEffect(leafletDetailActivity) {
        val subscription = leafletDetailActivity?.bonusOnePageScrollLocked?.subscribe { locked ->
            scrollLock.value = locked
        }
        onDispose { subscription?.unsubscribe() }
    }
    val visibleTimer = false
    if (!scrollLock.value) {
        Box(modifier = Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 32.dp)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                if (source == null) {
                    Box {
                        PremiumGiftButton(
                            modifier = Modifier,
                            onClick = { premiumDialog.value = true }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The row holds controls only for the Leaflet variant; an Interactive detail
                    // or a missing detail leaves it empty.
                    val detail = if (leafletDetail != null) valueOf(leafletDetail) else null
                    if (detail != null) {
                        if (detail is LeafletDetail.Leaflet) {
                            val shareContext = LocalContext.current
                            // Logs the share with the shop's id and name, then runs
                            // LeafletShareAction on the host; the action is skipped when the host
                            // is not a LeafletDetailActivity.
                            FloatingActionButton(
                                onClick = {
                                    val identity = detail.identity
                                    analytics(shareContext).logEvent(
                                        FE.ShareButtonClick(identity.shop?.id, identity.shop?.name)
                                    )
                                    val share: (AppCompatActivity) -> Unit = { activity ->
                                        (activity as? LeafletDetailActivity)?.let(LeafletShareAction(detail))
                                    }
                                    share(shareContext.appCompatActivity())
                                },
                                modifier = Modifier.size(48.dp),
                                backgroundColor = colorResource(id = R.color.white)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_share),
                                    contentDescription = "share",
                                    tint = colorResource(id = R.color.controls_primary)
                                )
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            // Each enabled pixel is composed with a URL built from the remembered
                            // tracking id; disabled pixels are not composed at all.
                            detail.trackingPixels.forEach { trackingPixel ->
                                if (trackingPixel.enabled) {
                                    PartnerTrackingPixel(src = trackingPixel.url(trackingId.value))
                                }
                            }
                            // Current page over total, e.g. page 3 of 12 reads "3/12".
                            CounterText(
                                modifier = Modifier,
                                text = "${pagingInfo.value.currentPage}/${pagingInfo.value.totalPages}"
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // The zoom is toggled on the view itself; the icon switches between
                            // zoom-in and zoom-out through the zoomed state that the registered
                            // listener updates.
                            FloatingActionButton(
                                onClick = {
                                    val identity = detail.identity
                                    analytics(zoomRecyclerListView).logEvent(
                                        FE.ZoomButtonClick(identity.shop?.id, identity.shop?.name)
                                    )
                                    zoomRecyclerListView.toggleZoom()
                                },
                                modifier = Modifier.size(48.dp),
                                backgroundColor = colorResource(id = R.color.white)
                            ) {
                                Icon(
                                    painter = painterResource(
                                        id = if (zoomed.value) R.drawable.ic_zoom_out else R.drawable.ic_zoom_in
                                    ),
                                    contentDescription = "arrow",
                                    tint = colorResource(id = R.color.controls_primary)
                                )
                            }
                        }
                    }
                }
            }

            // The dialog is composed only while the flag is set. Accept and close both clear it,
            // and accept also opens the premium screen.
            if (premiumDialog.value) {
                // Keyed on Unit inside the condition, so the show event is logged once each time
                // the dialog enters composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    analytics(context).logEvent(FE.PremiumPromoShow())
                }
                DealsDialog(
                    title = stringResource(R.string.premium_dialog_title),
                    text = stringResource(R.string.premium_dialog_text),
                    button = stringResource(R.string.premium_dialog_button),
                    image = R.drawable.ic_premium_gift_image_2,
                    onAccept = {
                        analytics(context).logEvent(FE.PremiumPromoAccept())
                        premiumDialog.value = false
                        context.openPremiumActivity(false)
                    },
                    onClose = {
                        analytics(context).logEvent(FE.PremiumPromoClose())
                        premiumDialog.value = false
                    }
                )
            }

            val secretDeal = leafletDeal.value
            // The tab is visible only when shop id, category id and a deal are all known; a
            // missing one of the three hides it.
            val secretLeafletVisible = shopID.value != null && categoryID.value != null && secretDeal != null
            // Logs a show event on each change of visibility to true, carrying the deal's URL and
            // sales method.
            DisposableEffect(secretLeafletVisible) {
                if (secretLeafletVisible) {
                    if (secretDeal != null) {
                        analytics(context).logEvent(
                            FE.PopupSecretLeafletShow(secretDeal.url.toString(), secretDeal.salesMethod)
                        )
                    }
                }
                onDispose { }
            }
            // Both transitions offset by the full width of the tab over 300 ms, so it slides in
            // from and out to the screen's right edge.
            AnimatedVisibility(
                visible = secretLeafletVisible,
                modifier = Modifier.align(Alignment.CenterEnd),
                enter = slideInHorizontally(animationSpec = tween(durationMillis = 300)) { fullWidth -> fullWidth },
                exit = slideOutHorizontally(animationSpec = tween(durationMillis = 300)) { fullWidth -> fullWidth }
            ) {
                // Records the tapped deal first, so the countdown dialog and the impression
                // tracking can read it.
                SecretLeafletButton(
                    modifier = Modifier.padding(end = 0.dp),
                    onClick = {
                        partnerDeal.value = secretDeal
                        if (shopID.value != null && categoryID.value != null && secretDeal != null) {
                            analytics(context).logEvent(FE.PopupSecretLeafletClick(secretDeal.url.toString()))
                            // Deals with partner data first show the countdown dialog by expanding
                            // targetState; the others open right away.
                            if (secretDeal.partnerData != null) {
                                composableScope.launch { targetState.show() }
                            } else {
                                openLeafletAndFinish(context, secretDeal, leafletBundle)
                            }
                        }
                    }
                )
            }
        }
    }

    // Only the Leaflet variant can carry iframes.
    val leaflet = (if (leafletDetail != null) valueOf(leafletDetail) else null) as? LeafletDetail.Leaflet
    if (leaflet != null) {
        // When any iframe exists, only the first URL is shown. The list view is hidden during
        // composition, so it is hidden again on every recomposition of this branch.
        if (leaflet.iframes.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                zoomRecyclerListView.gone()
                WebViewComposable(url = leaflet.iframes.first())
            }
        }
    }

    val loadingModalBottomSheet = remember { mutableStateOf(false) }
    // Hosts the clickable-area sheet; its position comes from sheetState. The sheet is 120 dp tall
    // for a partner brochure link and 181 dp otherwise, and the layout's own body is just an empty
    // spacer.
    ModalBottomSheetLayout(
        sheetContent = {
            val showBottomSheetState = link?.isPartnersBrochure ?: false
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (showBottomSheetState) 120.dp else 181.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AnimatedVisibility(
                    visible = !loadingModalBottomSheet.value,
                    enter = fadeIn(animationSpec = tween()),
                    exit = fadeOut(animationSpec = tween())
                ) {
                    BottomSheetContent(clickableLayer, link)
                }
                AnimatedVisibility(
                    visible = loadingModalBottomSheet.value,
                    enter = fadeIn(animationSpec = tween()),
                    exit = fadeOut(animationSpec = tween())
                ) {
                    ItemAddedSuccessPlaceHolder()
                }
            }
        },
        modifier = Modifier.padding(horizontal = 0.dp),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
    ) {
        Spacer(modifier = Modifier.fillMaxWidth())
    }

    // The countdown dialog exists only while targetState is Expanded. Dismissing it or tapping its
    // header hides targetState, which removes the dialog.
    if (targetState.currentValue == ModalBottomSheetValue.Expanded) {
        FullScreenDialog(
            onDismiss = {
                composableScope.launch { targetState.hide() }
            }
        ) {
            Column(
                modifier = Modifier
                    .padding()
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.statusBarsPadding())
                // When the timer ends, the deal chosen from the secret tab is opened, provided the
                // shop, the category and that deal are all known at that moment.
                PartnerCountDownBottomSheet(
                    leafletDetail = if (leafletDetail != null) valueOf(leafletDetail) else null,
                    deal = partnerDeal.value,
                    bottomSheetDialogVisible = targetState.currentValue == ModalBottomSheetValue.Expanded,
                    onTimerFinished = {
                        val deal = partnerDeal.value
                        if (shopID.value != null && categoryID.value != null && deal != null) {
                            analytics(context).logEvent(FE.PopupSecretLeafletClick(deal.url.toString()))
                            openLeafletAndFinish(context, deal, leafletBundle)
                        }
                    },
                    onClick = {
                        composableScope.launch { targetState.hide() }
                    }
                )
            }
        }
    }
}

/**
 * Confirmation content with a fixed 71 dp top gap: an icon and the item-added-to-shopping-list
 * text.
 */
@Composable
fun ItemAddedSuccessPlaceHolder() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_shopping_list_item_added),
            contentDescription = "data_added",
            modifier = Modifier
                .padding(top = 71.dp)
                .size(38.dp)
        )
        DescriptionText(
            text = stringResource(id = R.string.leaflet_detail__item_added_to_shopping_list),
            modifier = Modifier
                .padding(top = 16.dp)
        )
    }
}

/**
 * Fills the clickable-area sheet. A partner brochure link gets a 90 dp sheet with only a
 * buy-online button; any other link gets the area's image and a to-the-shop button.
 */
@Composable
fun BottomSheetContent(
    clickableLayer: Loadable<LoadError, ClickableLayer>?,
    link: Link?,
) {
    val context = LocalContext.current

    // A null link counts as a non-partner link.
    val showBottomSheetState = link?.isPartnersBrochure ?: false

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (showBottomSheetState) 90.dp else 181.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showBottomSheetState) {
                Row(
                    modifier = Modifier
                        .height(74.dp)
                        .padding(horizontal = 10.dp)
                        .padding(top = 10.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val url = link?.url
                    if (url != null) {
                        // The button appears only when the link has a URL; the tap builds a
                        // LeafletPageTracker for that link and invokes it.
                        BuyOnlineButton(
                            Modifier
                                .weight(1f)
                        ) { link?.let { LeafletPageTracker(context, url, it)() }
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier
                        .height(135.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(top = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Loaded shows the decoded image, Loading shows a 120 dp spinner, and a failed
                    // or missing layer shows nothing.
                    when (clickableLayer) {
                        is Loaded -> {
                            val image = clickableLayer.value.image
                            // Decodes only the text after the first comma. A string with no comma
                            // gives indexOf of -1, so the substring starts at 0 and the whole
                            // string is decoded.
                            val bitmap: Bitmap? = if (image != null) {
                                try {
                                    // the image arrives as a data URI, the payload follows the first comma
                                    val bytes = Base64.decode(image.substring(image.indexOf(",") + 1), Base64.DEFAULT)
                                    // decodeByteArray returns null for bytes it cannot read, and
                                    // malformed Base64 throws; both cases end with a null bitmap,
                                    // and only the exception is logged.
                                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                } catch (e: Exception) {
                                    Timber.e(e)
                                    null
                                }
                            } else {
                                null
                            }
                            // With no bitmap, the 135 dp area stays empty above the button row.
                            if (bitmap != null) {
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = "layer_image",
                                    modifier = Modifier
                                        .height(120.dp)
                                        .fillMaxWidth()
                                )
                            }
                        }

                        is Failed -> {}
                        is Loading -> {
                            Box(modifier = Modifier.size(120.dp)) {
                                CircularProgressIndicator(
                                    modifier = Modifier.align(Alignment.Center),
                                    color = appColors().primary
                                )
                            }
                        }

                        null -> {}
                        else -> {}
                    }
                }
                Row(
                    modifier = Modifier
                        .height(74.dp)
                        .padding(horizontal = 10.dp)
                        .padding(top = 10.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val url = link?.url
                    if (url != null) {
                        // Same guard and tracker call as the buy-online button, shown for
                        // non-partner links.
                        ToTheShopButton(
                            Modifier
                                .weight(1f)
                        ) { link?.let { LeafletPageTracker(context, url, it)() }
                        }
                    }
                }
            }
        }
}

/**
 * Full-screen content shown before a partner deal's leaflet opens: a header with the shop name and
 * a close action, a wait text, a 3-second countdown that calls onTimerFinished, and the deal's
 * preview.
 */
@Composable
fun PartnerCountDownBottomSheet(
    leafletDetail: LeafletDetail?,
    deal: LeafletDeal?,
    bottomSheetDialogVisible: Boolean,
    onTimerFinished: () -> Unit,
    onClick: () -> Unit
) {
    DisposableEffect(bottomSheetDialogVisible) {
        onDispose {  }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title falls back to an empty string when the detail, its shop or the shop name is
        // missing.
        ShopDetailHeader(
            title = { Text(text = leafletDetail?.identity?.shop?.name.orEmpty()) },
            onClick = onClick,
            actions = { }
        )
        Spacer(modifier = Modifier.height(16.dp))
        LoadingText(stringResource(R.string.leaflet_detail__wait_for_redirect))
        Spacer(modifier = Modifier.height(16.dp))
        CircularCountdownTimer(
            onFinished = onTimerFinished
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier
            .width(150.dp)
            .height(250.dp),
            contentAlignment = Alignment.TopStart) {
            // Builds a thumbnail from the sample leaflet, replacing its name and both images with
            // the deal's shop name and preview.
            SetLeafletThumbnail(
                LeafletThumbnail.Leaflet.sample().copy(
                    name = deal?.shopName ?: "",
                    thumbnailHighRes = deal?.leafletPreview!!,
                    image = deal.leafletPreview
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Counts down from durationSeconds to 0 with a ring and a number. Worked for 3 seconds: the value
 * starts at 3, the effect sets the target to 0, and the value animates linearly to 0 over 3000 ms.
 * The ring's progress is value/3, so it goes from 1 to 0, and the text rounds, so 2.6 shows "3".
 */
@Composable
fun CircularCountdownTimer(
    modifier: Modifier = Modifier,
    durationSeconds: Float = 3f,
    size: Dp = 60.dp,
    onFinished: () -> Unit = {}
) {
    var countdownValue by remember { mutableFloatStateOf(durationSeconds) }
    // The duration is truncated to whole seconds, so 2.5 gives 2000 ms. onFinished fires only when
    // an animation ends at exactly 0.
    val circleAnimatedValue by animateFloatAsState(
        targetValue = countdownValue,
        animationSpec = tween(durationMillis = durationSeconds.toInt() * 1000, easing = LinearEasing),
        label = "Countdown Animation",
        finishedListener = { endValue ->
            if (endValue == 0f) {
                onFinished()
            }
        }
    )

    // Setting the target after the first composition starts the animation; starting at
    // durationSeconds gives it a full ring to run down from.
    DisposableEffect(Unit) {
        countdownValue = 0f
        onDispose { }
    }

    Box(
        modifier = modifier
            .wrapContentSize()
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // progress stays within 0..1 because the animated value moves between durationSeconds and
        // 0.
        CircularProgressIndicator(
            progress = circleAnimatedValue / durationSeconds,
            modifier = modifier.size(size),
            strokeWidth = 8.dp,
        )
        Text(
            text = "${circleAnimatedValue.roundToInt()}",
            color = MaterialTheme.colors.primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Opens the deal's brochure as a regular leaflet, keeping the entry point from the current bundle
 * and no page position, then finishes the activity behind the context so the new leaflet replaces
 * this reader.
 */
fun openLeafletAndFinish(context: Context, deal: LeafletDeal, leafletBundle: LeafletBundle?) {
    LeafletUtils.openLeafletDefaulted(
        activity = context.appCompatActivity(),
        id = deal.brochureId.value,
        type = LeafletType.LEAFLET,
        destination = null,
        enteredFrom = leafletBundle?.enteredFrom,
        pagePosition = null
    )
    context.findActivity().finish()
}

/** The loaded value of a store slice, or null while it is absent, loading or failed. */
private fun <V> valueOf(loadable: TypedBase<*, V>?): V? = loadable?.timedValueOrNull()

/**
 * The "next leaflet" sheet shown when the reader reaches the end: a countdown that calls
 * [onTimerFinished], the deal's preview and the cancel/view buttons. [onState] receives the
 * sheet's state once, and [onVisibleChange] hears each show and hide. Returns the action that
 * opens the sheet.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun endlessLeafletBottomSheet(
    deal: LeafletDeal?,
    onTimerFinished: () -> Unit,
    onClose: () -> Any?,
    onOpenLeaflet: () -> Unit,
    onState: (ModalSheetState) -> Unit,
    onVisibleChange: (Boolean) -> Unit,
): () -> Unit {
    // visible is shared with the sheet state, so the opener and the state look at the same flag.
    val scope = rememberCoroutineScope()
    val visible = remember { mutableStateOf(false) }
    // Remembered once, so the DisposableEffect below hands the state to onState a single time per
    // composition.
    val state = remember { ModalSheetState(BottomSheetValue2.Hidden, visible = visible) }
    DisposableEffect(state) {
        onState(state)
        onDispose { }
    }
    // Keyed on the flag, so onVisibleChange also receives the initial false on first composition,
    // and then each later change.
    DisposableEffect(visible.value) {
        onVisibleChange(visible.value)
        onDispose { }
    }
    if (visible.value) {
        // The hidden anchor sits 600 dp below the expanded one; at a density of 3 that is 1800 px.
        val hiddenOffset = with(androidx.compose.ui.platform.LocalDensity.current) { 600.dp.toPx() }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // Swiping moves the column between offset 0 (Expanded) and the hidden offset; the
            // offset modifier applies the state's current offset in whole pixels.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .swipeable(
                        state = state,
                        anchors = mapOf(0f to BottomSheetValue2.Expanded, hiddenOffset to BottomSheetValue2.Hidden),
                        orientation = androidx.compose.foundation.gestures.Orientation.Vertical
                    )
                    .offset { androidx.compose.ui.unit.IntOffset(0, state.offset.value.roundToInt()) }
                    .background(Color.White, RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp))
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 5-second countdown; what happens when it ends is decided by the caller's
                // onTimerFinished.
                CircularCountdownTimer(durationSeconds = 5f, onFinished = onTimerFinished)
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = stringResource(R.string.leaflet_detail__view_next_leaflet), fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(16.dp))
                // The preview and the spacer after it are left out when the deal or its preview is
                // missing.
                val preview = deal?.leafletPreview
                if (preview != null) {
                    Box(modifier = Modifier.width(150.dp).height(250.dp)) {
                        SetLeafletThumbnail(
                            LeafletThumbnail.Leaflet.sample().copy(name = deal.shopName, thumbnailHighRes = preview, image = preview)
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
                Row(modifier = Modifier.padding(horizontal = 30.dp)) {
                    // The result of onClose is ignored; only its side effects count.
                    CancelButton(modifier = Modifier.weight(1f), onClick = { onClose() })
                    Spacer(modifier = Modifier.width(30.dp))
                    ViewLeafletButton(modifier = Modifier.weight(1f), onClick = onOpenLeaflet)
                }
            }
        }
    }
    // Setting the flag first puts the column into composition; the launched animation then moves
    // the state to Expanded.
    return {
        visible.value = true
        scope.launch { state.animateTo(BottomSheetValue2.Expanded) }
    }
}

/** The tab at the screen's right edge that offers the next leaflet. */
@Composable
fun SecretLeafletButton(modifier: Modifier, onClick: () -> Unit) {
    // Only the left corners are rounded, which fits the tab's placement against the right edge of
    // the overlay.
    Row(
        modifier = modifier
            .background(colorResource(R.color.colorPrimary), RoundedCornerShape(16.dp, 0.dp, 0.dp, 16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.ic_gift), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.leaflet_detail__view_next_leaflet), color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/** Shows [url] in a web view; links tapped inside it open in a custom tab. */
@Composable
fun WebViewComposable(url: String) {
    val context = LocalContext.current
    // The factory runs only when the view is first created and no update block is given, so a
    // different url passed on a later recomposition is not loaded into the existing view.
    androidx.compose.ui.viewinterop.AndroidView(
        factory = WebViewFactory(context, url),
        modifier = Modifier.fillMaxSize()
    )
}
