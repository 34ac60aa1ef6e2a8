/*
 * Runs the leaflet detail screen as an ad-bearing toolbar activity whose layout is bound through a
 * presenter; the presenter's setup function reads a JSON LeafletBundle from the intent and waits
 * for layout before wiring the screen. Screen state lives in Supplier fields that other code in
 * the package reads and sets. onResume starts a timing window that onPause closes with an exit
 * analytics event, and onDestroy sends a duration track event, closes any bonus timing and syncs.
 * For non-premium users an interstitial is preloaded in onCreate, and both the toolbar and the
 * back behaviour show it before finishing. One-page bonus deals enter through
 * trackBonusDealActive, which feeds trackBonusDealShown.
 */
package ui

import app.activity.getAdUnitCode
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.activity.findActivity
import app.core.LeafletDeal
import app.getGson
import views.whenLaidOut
import app.core.OfferistaE
import app.zalbeLor.AllScreens
import app.atom.timedValueOrNull
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import core.AppState
import core.LeafletDetailE
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.PartnerData
import core.model.PartnerID
import core.premiumSourceFromState
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import zalbeLor.logLeafletDetail
import java.util.UUID
import reactive.Supplier
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.compose.ScreenPresenter as ViewBindingSpec
import sk.kimbinogreen.kimbino.R
import databinding.TallerioScreenBinding as LeafletDetailBinding
import app.events.AppGlobals.analytics as getAnalytics3
import app.events.userLocalStore as stateStore
import app.events.checkNotFull as updatePartnerState
import timber.log.Timber
import tracking.ActivityType
import ui.ads.AdRevenueTracker
import ui.ads.AdUnit
import ui.ads.AdsToolbarActivity

/**
 * By default the base receives the three top banner units together with the presenter built from
 * the binding inflater and show.
 */
@Keep
abstract class LeafletDetailActivity(
    units: List<AdUnit> = listOf(
        AdUnit.LeafletDetailTopBanner,
        AdUnit.LeafletDetailTopBanner2,
        AdUnit.LeafletDetailTopBanner3
    )
) : AdsToolbarActivity(units, ViewBindingSpec(LeafletDetailBinding::inflate, ::show)) {

    val scrolledPosition = Supplier.create(0, true)
    val leafletDetail = Supplier.create<Pair<LeafletDetail, LeafletBundle>?>(null, true)
    /**
     * Reset in onResume and read in onPause, so each exit event covers only the latest visible
     * stretch.
     */
    private var timeEnteredToTheScreen = System.currentTimeMillis()
    val showAllTallerio = Supplier.create(false, true)
    val showNavigation = Supplier.create<Boolean?>(null, true)
    val currentPageIndex = Supplier.create(0, true)
    val bonusOnePageScrollLocked = Supplier.create(false, true)
    val bonusOnePageTimerCompleted = Supplier.create(false, true)
    /**
     * Read through bonusLockedPageIndex, which exposes it only while bonusOnePageScrollLocked is
     * true.
     */
    val bonusListPosition = Supplier.create<Int?>(null, true)
    val bonusActiveDealIndex = Supplier.create(0, true)
    /** Open timestamps of bonus deals, keyed by brochure id. */
    val bonusOpenTimestamps = Supplier.create<Map<Int, String>>(emptyMap(), true)
    /** Brochure ids whose bonus click event was already sent. */
    private val bonusBrochureClickSent = mutableSetOf<Int>()
    /**
     * Filled by markBonusActivityTrackerOnce and never cleared, so the once-only rule holds per
     * activity instance.
     */
    private val bonusActivityTrackerSent = mutableSetOf<Int>()

    internal var bonusLockDecoration: RecyclerView.ItemDecoration? = null
    internal var bonusLockInterceptor: RecyclerView.OnItemTouchListener? = null
    /** The list position of the bonus page while it holds the list, otherwise null. */
    internal val bonusLockedPageIndex: Int?
        get() = if (bonusOnePageScrollLocked.value) bonusListPosition.value else null
    /** How many pixels of the neighbouring pages stay undimmed around a held bonus page. */
    internal val bonusLockAllowedOffset: Int
        get() = 0

    /**
     * The bonus currently being timed; set by trackBonusDealShown and cleared by
     * flushActiveBonusDuration.
     */
    private var activeBonus: ActiveBonus? = null

    /**
     * Does nothing when no bonus is timed. Otherwise it rounds the elapsed time down to whole
     * seconds with a floor of 1: 2500 ms gives 2 and 300 ms gives 1.
     */
    private fun flushActiveBonusDuration() {
        val current = activeBonus ?: return
        val durationSec = ((System.currentTimeMillis() - current.startTimeMs) / 1000L).toInt().coerceAtLeast(1)
        val trackedPartnerData = current.partnerData.copy(trackUuid = UUID.randomUUID().toString())
        // The event itself carries a fresh uuid, but the Duration description keeps the uuid
        // stored with the bonus, which is the one its view event was sent with.
        val trackUuid = current.partnerData.trackUuid
        val description = ActivityType.Duration(current.objectId, BONUS_BROCHURE_PAGE, trackUuid, durationSec)
        updatePartnerState(OfferistaE.Track(BONUS_TRACKING_ACTIVITY, trackedPartnerData, description, "${current.objectId.value} $BONUS_TRACKING_DEBUG_SUFFIX"))
        // Clearing it means a later flush, for example from onDestroy, cannot resend this
        // duration.
        activeBonus = null
    }

    /**
     * Returns true only when the press was used to leave list zoom; the binding is re-bound from
     * the root on each call.
     */
    private fun handleListScrollIfBackPressed(): Boolean {
        val root = rootView
        val binding = LeafletDetailBinding.bind(root)
        val list = binding.leafletList
        return if (list.isZoomed()) {
            list.toggleZoom()
            true
        } else false
    }

    /**
     * Holds the preloaded ad until it is shown, dismissed or fails. Nothing here reloads it, so it
     * is used at most once.
     */
    private var flyerEndInterstitialAd: InterstitialAd? = null

    /**
     * Loads asynchronously; on success it attaches revenue tracking with no screen and stores the
     * ad, and on failure it leaves the field null.
     */
    private fun preloadFlyerEndInterstitial() {
        val adUnitId = getAdUnitCode(AdUnit.LeafletDetailInterstitial)
        InterstitialAd.load(this, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                Timber.d("FlyerEnd interstitial loaded")
                AdRevenueTracker.attach(this@LeafletDetailActivity, ad, AdUnit.LeafletDetailInterstitial, null)
                flyerEndInterstitialAd = ad
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Timber.d("FlyerEnd interstitial failed to load: ${adError.message}")
                flyerEndInterstitialAd = null
            }
        })
    }

    /**
     * Runs onComplete at once for premium users or when no ad is loaded. Otherwise it runs after
     * the ad is dismissed or fails to show, so finishing waits for the ad.
     */
    fun showFlyerEndInterstitial(onComplete: Function0<Unit>) {
        val isPremium = stateStore.value.premiumSourceFromState() != null
        if (isPremium) {
            onComplete.invoke()
            return
        }

        val ad = flyerEndInterstitialAd
        if (ad != null) {
            Timber.d("FlyerEnd interstitial showing ad")
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Timber.d("FlyerEnd interstitial dismissed")
                    flyerEndInterstitialAd = null
                    onComplete.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    Timber.d("FlyerEnd interstitial failed to show: ${error.message}")
                    flyerEndInterstitialAd = null
                    onComplete.invoke()
                }

                // Cleared as soon as the ad shows so the same ad cannot be shown twice; onComplete
                // waits for dismissal.
                override fun onAdShowedFullScreenContent() {
                    Timber.d("FlyerEnd interstitial showed full screen")
                    flyerEndInterstitialAd = null
                }
            })
            // Tracking is attached again here, this time with the leaflet detail screen, in
            // addition to the attachment made at load.
            AdRevenueTracker.attach(this, ad, AdUnit.LeafletDetailInterstitial, AllScreens.LeafletDetail)
            ad.show(this)
        } else {
            onComplete.invoke()
        }
    }

    /**
     * Only BACK on key up is intercepted, and only when it leaves zoom. The key down and all other
     * keys go to the base.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
            handleListScrollIfBackPressed()) return true
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns true the first time the bonus activity tracker should fire for [brochureId],
     * false thereafter.
     */
    internal fun markBonusActivityTrackerOnce(brochureId: LeafletID): Boolean =
        bonusActivityTrackerSent.add(brochureId.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The paging info is shared by every detail screen: a new one starts at its first page, not
        // at the end the last one reached (which opened its next-leaflet sheet at once).
        pageState.value = PagingInfo(0, 0, false)
        // Premium users trigger neither the interstitial load nor the rewarded ad load.
        if (stateStore.value.premiumSourceFromState() == null) {
            preloadFlyerEndInterstitial()
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                this, this.getAdUnitCode(AdUnit.PremiumGiftRewarded), adRequest, object : RewardedAdLoadCallback() {}
            )
        }
        // The toolbar and the back behaviour both route through the interstitial, so the ad sits
        // between either exit path and finishing.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            showFlyerEndInterstitial { supportFinishAfterTransition() }
        }
        backBehaviour = {
            showFlyerEndInterstitial(LeafletDetailFinishAction(this))
        }
    }

    override fun onDestroy() {
        // Whole seconds since viewStartMillis, truncated, so a stay under one second yields 0 and
        // sends no event.
        val durationSec = ((System.currentTimeMillis() - viewStartMillis) / 1000).toInt()
        val lastTrackUuid = trackUuid
        val lastPartnerData = partnerData
        val uuid = lastPartnerData?.copy(trackUuid = UUID.randomUUID().toString())

        // The event is sent only when a track uuid and partner data exist and at least one full
        // second passed; the position falls back to 0.
        if (lastTrackUuid != null && uuid != null && durationSec > 0) {
            updatePartnerState(
                OfferistaE.Track(
                    "leaflet_detail", uuid.copy(trackUuid = java.util.UUID.randomUUID().toString()), ActivityType.Duration(
                        uuid.id, lastPosition ?: 0, lastTrackUuid, durationSec
                    ), "${uuid.id} leaflet_detail"
                )
            )
        }

        // The leaflet duration is sent first, then any bonus duration, then Sync, all before the
        // base teardown.
        flushActiveBonusDuration()
        updatePartnerState(OfferistaE.Sync)
        super.onDestroy()
    }

    override fun onPause() {
        val currentTimeMillis = System.currentTimeMillis()
        // The exit event is logged only when leafletDetail holds a value; the time is absolute
        // seconds since the last onResume.
        leafletDetail.get()?.let { (leaflet, bundle) ->
            val analytics = getAnalytics3(this)
            val detailFrom = bundle.enteredFrom
            val leafletPagePosition = bundle.pagePosition
            val timeOnLeaflet = Math.abs(timeEnteredToTheScreen - currentTimeMillis) / 1000L
            analytics.logLeafletDetail(leaflet.identity, detailFrom, leafletPagePosition, timeOnLeaflet, "detail_leaflet_exit")
        }
        // Sent on every pause, whether or not a leaflet was loaded.
        updatePartnerState(LeafletDetailE.CloseLeafletDetailBottomSheetDialog)
        super.onPause()
    }

    override fun onResume() {
        // For example, resuming at 10000 ms and pausing at 25500 ms logs 15 seconds on the
        // leaflet.
        timeEnteredToTheScreen = System.currentTimeMillis()
        super.onResume()
    }

    /**
     * Sends the bonus click event (once per brochure) and the view event for [deal] and starts
     * timing it as the active bonus.
     */
    fun trackBonusDealShown(deal: LeafletDeal) {
        // Falls back to the activity's partner data. If neither the deal nor the activity has any,
        // nothing is tracked and activeBonus is left as it was.
        val trackingData = deal.partnerData ?: partnerData ?: return
        val objectId = PartnerID(deal.brochureOriginalId)

        // Same objectId already being tracked → nothing to do
        if (activeBonus?.objectId == objectId) return
        // Different bonus (or no bonus) → flush previous, start fresh
        flushActiveBonusDuration()
        // Click fires once per brochureId.
        if (bonusBrochureClickSent.add(deal.brochureId.value)) {
            updatePartnerState(
                OfferistaE.Track(
                    BONUS_TRACKING_ACTIVITY,
                    trackingData.copy(trackUuid = java.util.UUID.randomUUID().toString()),
                    ActivityType.Click(objectId),
                    "${deal.brochureId.value} $BONUS_TRACKING_DEBUG_SUFFIX"
                )
            )
        }

        // View event fires on every call.
        val viewTrackingData = trackingData.copy(trackUuid = java.util.UUID.randomUUID().toString())
        updatePartnerState(
            OfferistaE.Track(
                BONUS_TRACKING_ACTIVITY,
                viewTrackingData,
                ActivityType.PageView(objectId, 1),
                "${deal.brochureId.value} $BONUS_TRACKING_DEBUG_SUFFIX"
            )
        )
        // Stores the view event's data so the later duration event can refer back to that view's
        // uuid.
        activeBonus = ActiveBonus(objectId, viewTrackingData, System.currentTimeMillis())
    }

    private data class ActiveBonus(
        val objectId: PartnerID,
        val partnerData: PartnerData,
        val startTimeMs: Long
    )

    /**
     * Logs the opening of the one-page bonus deal at [index], tracks it as shown and records
     * its open timestamp.
     */
    fun trackBonusDealActive(index: Int) {
        /**
         * Returns silently when there are no deals, no timed value, or no one-page deal at the
         * index.
         */
        val stateValue = (stateStore.value as AppState).leafletDeals ?: return
        val deals = stateValue.timedValueOrNull() ?: return
        /**
         * The index counts only one-page deals. Given deals A (one page), B and C (one page),
         * index 1 selects C.
         */
        val onePageDeals = deals.filter { "leaflet_one_page" in it.sources }
        val deal = onePageDeals.getOrNull(index) ?: return
        val analytics = getAnalytics3(this)
        analytics.logAnalyticsEvent(FE.PromoLeafletShowFromDeal(deal))
        trackBonusDealShown(deal)
        // Keyed by brochureId so two bonuses in the same flyer get independent entries.
        val ts = bonusOpenTimestamps.get().orEmpty()
        /**
         * Builds a new map instead of mutating it; reopening the same brochure overwrites its
         * entry with the new epoch-millisecond string.
         */
        bonusOpenTimestamps.set(ts + (deal.brochureId.value to System.currentTimeMillis().toString()))
    }

    private companion object {
        const val BONUS_TRACKING_ACTIVITY = "leaflet_detail_bonus"
        const val BONUS_BROCHURE_PAGE = 1
        const val BONUS_TRACKING_DEBUG_SUFFIX = "bonus_one_page"
    }
}

/** Sets up the leaflet detail screen once its root is laid out, for the leaflet the intent names. */
internal fun show(binding: LeafletDetailBinding) {
    // The bundle is stored as JSON under the LeafletBundle class name and is null when the extra
    // is missing.
    val intent = binding.root.findActivity().intent
    val bundle = intent?.getStringExtra(LeafletBundle::class.java.name)?.let {
        getGson().fromJson(it, LeafletBundle::class.java)
    }
    // Setup is deferred until the root has been laid out, and it receives the parsed bundle, which
    // may be null.
    binding.rootView.whenLaidOut(LeafletDetailAttachedCallback(binding, bundle))
}
