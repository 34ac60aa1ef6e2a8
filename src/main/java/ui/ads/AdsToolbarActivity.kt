/*
 * Hosts a screen with banner ads and drives their loading through one state stream per ad unit.
 * onCreate builds the content view, fills each unit's slot with six adaptive banners and wires
 * toolbar up-navigation. Once the view is attached, contentView asks for consent, starts loading
 * and polls every five seconds to retry. loadAds starts a sequence for each slot that is not
 * loading, and updateSlot and updateLoading feed each result back as a new AdsState on that slot's
 * subject. Lifecycle callbacks pause and resume every banner, then detach and destroy them.
 */
package ui.ads

import android.content.res.Resources
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import app.App
import app.atom.IdleResult
import app.atom.TypedBase
import app.zalbeLor.AllScreens
import app.flow.observeResult
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import common.Navigation
import helpers.activity.ChangesAwareActivity
import helpers.view.removeFromParent
import helpers.view.whenAttached
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.SerializedSubject
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Keep
abstract class AdsToolbarActivity(
    private val units: List<AdUnit>,
    private val init: (AdsToolbarActivity.() -> View),
    private val navigation: Navigation = Navigation.UP,
    val interstitialId: AdUnit? = null,
    @ColorRes private val backArrowColor: Int = android.R.color.white
) : ChangesAwareActivity() {

	/**
	 * One subject per ad unit, indexed by slot. BehaviorSubject keeps the latest AdsState for new
	 * subscribers, and the serialized wrapper lets onNext be called from different threads.
	 */
	private val caches = List(units.size) { SerializedSubject(BehaviorSubject.create<AdsState>()) }
	val adsStates: List<Observable<AdsState>> = caches.map { it.distinctUntilChanged() }

	lateinit var rootView: View

	/**
	 * Captures the platform back handling, so a screen that replaces backBehaviour can still fall
	 * back to it.
	 */
	val defaultBackBehaviour: () -> Unit = { super.onBackPressed() }
	var backBehaviour = defaultBackBehaviour

	override fun onBackPressed() = backBehaviour()

	fun checkAdsConsent() {
		(this.application as App).interstitialAdHelper.checkConsent(this)
	}

	/**
	 * Reads the slot's current state once through first() and publishes a copy in which only the
	 * loading flag changes.
	 */
	internal fun updateLoading(slot: Int, loading: Boolean) {
		val cache = caches[slot]
		cache.first().subscribe { state ->
			cache.onNext(state.copy(sequenceIsLoading = loading))
		}
	}

	/**
	 * Replaces only the holder at holderIdx, for example index 2 of six, and keeps every other
	 * holder as it was.
	 */
	internal fun updateSlot(slot: Int, holderIdx: Int, state: TypedBase<out AdError, AdLoaded>) {
		val cache = caches[slot]
		cache.first().subscribe { adsState ->
			val ads = adsState.ads.mapIndexed { idx, holder ->
				if (idx == holderIdx) holder.copy(state = state) else holder
			}
			// the sequence keeps loading while any holder is still idle
			cache.onNext(adsState.copy(ads, ads.map { it.state }.contains(IdleResult)))
		}
	}

	fun loadAds() {
		caches.forEachIndexed { slot, cache ->
			cache.observeResult { state ->
				val slotUpdater = { holderIdx: Int, result: TypedBase<out AdError, AdLoaded> ->
					updateSlot(slot, holderIdx, result)
				}
				val loadingTracker = { updateLoading(slot, true) }

				// The flag is set before the sequence starts, so a later state of this slot with
				// sequenceIsLoading true skips this branch. getOrNull hands the sequence null past
				// the last holder.
				if (state.sequenceIsLoading.not()) {
					loadingTracker()
					loadAdSequence(0, state.ads::getOrNull, { _, _, _ -> }, slotUpdater)
				}
			}
		}
	}

	fun retryAds() = loadAds()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

	    rootView = init()
	        .also { contentView(it) }

		// Slots are filled only after contentView has registered its attach callback. Every unit's
		// revenue tracking is tagged with the LeafletDetail screen.
		units.forEachIndexed { slot, unit ->
			val PARENT_NAME: AllScreens? = AllScreens.LeafletDetail
			// six banner views are prepared per ad unit
			caches[slot].onNext(AdsState(List(6) {
				AdView(this).apply {
					val displayMetrics = Resources.getSystem().displayMetrics
					// Width in dp comes from the system display: 1080 px at density 2.625 gives
					// 411, and 250 is the maximum height.
					adSize = AdSize.getInlineAdaptiveBannerAdSize((displayMetrics.widthPixels / displayMetrics.density).toInt(), 250)
					// When this system setting reads "true", a fixed unit id replaces the one
					// resolved for the unit.
					adUnitId = if (Settings.System.getString(contentResolver, "firebase.test.lab") == "true"){
						"ca-app-pub-3940256099942544/6300978111"
					}else{
						resolveUnitId(unit, this@AdsToolbarActivity)
					}
					AdRevenueTracker.attach(this@AdsToolbarActivity, this, unit, PARENT_NAME)

				}.let { AdHolder(it, null) }
			}, false))
		}

		if (navigation == Navigation.UP) {
			findViewById<Toolbar>(R.id.toolbar)
				?.setNavigationOnClickListener {
					supportFinishAfterTransition()
				}
		}
    }

	fun contentView(view: View) {
		view.whenAttached { bind ->
			val retryCount = Ref.IntRef()
			checkAdsConsent()

			// Each tick takes a single state from the merged slots, not one from every slot. The
			// counter lives in this callback, so with MAX_RECOVER_ATTEMPTS at 4, idle ticks at 5,
			// 10, 15 and 20 s retry and later ones do not.
			bind(
				Observable.interval(5, TimeUnit.SECONDS, Schedulers.computation())
					.flatMap { Observable.merge(adsStates).first() },
				{ state: AdsState ->
					// retries loading a limited number of times while the view is attached
					if (state.sequenceIsLoading.not() && retryCount.element < MAX_RECOVER_ATTEMPTS) {
						retryCount.element++
						view.post { retryAds() }
					}
				}
			)
			loadAds()
		}
	}

	override fun onResume() {
		super.onResume()
		caches.forEach { it.observeResult { it.ads.forEach { it.adView.resume() } } }
	}

	override fun onPause() {
		// Banners are paused before super.onPause and resumed after super.onResume.
		caches.forEach { it.observeResult { it.ads.forEach { it.adView.pause() } } }
		super.onPause()
	}

	override fun onDestroy() {
		caches.forEach {

			it.observeResult {
				it.ads.forEach {
					// Each view is detached and destroyed in its own try, so one failure is logged
					// and the remaining views are still handled.
					try {
						val adView = it.adView
						adView removeFromParent {  }
						adView.destroy()
					} catch (e : Exception) {
						Timber.e(e)
					}
				}
			}
		}
		super.onDestroy()
	}
}
