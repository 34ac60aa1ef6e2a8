/*
 * Loads and shows full-screen interstitial ads, and tracks consent and the ad's own activity. On
 * construction it registers itself for activity lifecycle callbacks. It remembers the latest
 * AdActivity, drops it when that activity is destroyed, and asks for consent when an
 * AdsToolbarActivity resumes while consent is required. load picks the unit, fetches an ad and
 * shows it right away through show. show attaches the revenue tracker, installs callbacks that log
 * analytics, and clears the ad once it is shown. The callbacks are unregistered when a
 * HomeActivity is destroyed.
 */
package ui.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.Keep
import app.events.analytics
import app.zalbeLor.AllScreens
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import core.saveInterstitialAdsTime
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import app.activity.getAdUnitCode
import timber.log.Timber
import ui.HomeActivity

@Keep
class InterstitialAdHelper(
	application: Application
) : Application.ActivityLifecycleCallbacks {

	/**
	 * Last AdActivity seen in any lifecycle callback. It is set to null when that activity is
	 * destroyed, and close and isShown rely on it.
	 */
	private var adActivity : AdActivity? = null
	/**
	 * Ad ready to show. It is set on load and cleared on load failure and after it has been shown,
	 * so a shown ad is not shown again.
	 */
	private var ad : InterstitialAd? = null
	/**
	 * Single AdConsent, created by checkConsent and reset only by close.
	 */
	private var consent : AdConsent? = null

	init {
		application.registerActivityLifecycleCallbacks(this)
	}

	/**
	 * Uses the calling AdsToolbarActivity's interstitialId, or LeafletDetailInterstitial for any
	 * other activity or a null id. The ad is shown on that same activity as soon as it loads.
	 */
	@SuppressLint("MissingPermission")
	fun load(activity: Activity) {
		val interstitialId = (activity as? AdsToolbarActivity)?.interstitialId

		val unitCode = interstitialId
			?.let { activity.getAdUnitCode(it) }
			?: activity.getAdUnitCode(AdUnit.LeafletDetailInterstitial)

		val request = AdRequest.Builder().build()

		// declared but never called
		fun isDeviceREgistered() {
			if (request.isTestDevice(activity).not()) {
				Timber.d("ADS: WARNING, add this device to Test device. ID should be shown in console, let it know to your developer")
			}
		}

		InterstitialAd.load(activity, unitCode, request, object : InterstitialAdLoadCallback() {
			override fun onAdFailedToLoad(error : LoadAdError) {
				Timber.d("InterstitialAd : onAdFailedToLoad, error: ${error.message}, code: ${error.code}")
				ad = null
			}

			override fun onAdLoaded(interstitialAd : InterstitialAd) {
				Timber.d("InterstitialAd : onAdLoaded")
				AdRevenueTracker.attach(activity, interstitialAd, AdUnit.LeafletDetailInterstitial, null)
				this@InterstitialAdHelper.ad = interstitialAd
				show(activity)
			}
		})
	}

	/**
	 * Only logs when no ad is loaded. The callback is installed before show so that the shown and
	 * failed events are reported.
	 */
	fun show(activity: Activity) {
		fun getaCallback() =
			object : FullScreenContentCallback() {
				override fun onAdDismissedFullScreenContent() {
					Timber.d("Ad was dismissed.")
				}

				// Logs an ERROR status. The message comes from the error's cause and can be null.
				override fun onAdFailedToShowFullScreenContent(e : AdError) {
					val err = e.cause
					Timber.d("Ad failed to show. ${err?.message}")

					logAnalyticsEvent(
						activity.analytics,
						FE.InterstitialStatusShown(
							FE.InterstitialStatus.ERROR,
							err?.message, activity::class.java.simpleName
						)
					)

				}

				// Stores the show time, logs a SUCCESS status and a shown event, then clears the
				// ad, so the next show finds nothing until another load.
				override fun onAdShowedFullScreenContent() {
					Timber.d("Ad showed fullscreen content.")

					activity.saveInterstitialAdsTime(System.currentTimeMillis())

					logAnalyticsEvent(
						activity.analytics,
						FE.InterstitialStatusShown(
							FE.InterstitialStatus.SUCCESS,
							null,
							activity::class.java.simpleName
						)
					)

					logAnalyticsEvent(
						activity.analytics,
						FE.InterstitialShown(
							activity::class.java.simpleName
						)
					)

					ad = null
				}
			}

		ad?.fullScreenContentCallback = getaCallback()

		if (ad != null) {
			AdRevenueTracker.attach(activity, ad!!, AdUnit.LeafletDetailInterstitial, AllScreens.LeafletDetail)
			ad?.show(activity)
			return
		}
		Timber.d("The interstitial ad wasn't ready yet.")
	}

	/**
	 * Finishes the tracked AdActivity unless it is already finishing, and clears consent so the
	 * next checkConsent builds a new AdConsent. Any throwable is logged.
	 */
	fun close() {
		try {
			if ((adActivity != null) && !adActivity!!.isFinishing) {
				adActivity?.finish()
			}
			consent = null
		}
		catch (e : Throwable) { Timber.e(e) }
	}

	/**
	 * Repeated calls do nothing while a consent object exists.
	 */
	fun checkConsent(activity : Activity) {
		if (consent == null) {
			consent = AdConsent(activity)
				.also { it.askForConsent() }
		}
	}

	/**
	 * Returns false when no AdActivity is tracked. Otherwise it returns true unless the activity
	 * is both destroyed and finishing.
	 */
	fun isShown() = adActivity?.let { !it.isDestroyed || !it.isFinishing } ?: false

	override fun onActivityCreated(activity : Activity, savedInstanceState : Bundle?) {
		if (activity is AdActivity) {
			adActivity = activity
		}
	}

	override fun onActivityStarted(activity : Activity) {
		if (activity is AdActivity) {
			adActivity = activity
		}
	}

	/**
	 * Only AdsToolbarActivity screens trigger the consent check, and only while the platform
	 * reports consent as REQUIRED.
	 */
	override fun onActivityResumed(activity : Activity) {
		if (activity is AdActivity) {
			adActivity = activity
		}
		else {
			if (activity is AdsToolbarActivity) {
				if (UserMessagingPlatform.getConsentInformation(activity).consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
					checkConsent(activity)
				}
			}
		}
	}

	override fun onActivityPaused(activity : Activity) {
		if (activity is AdActivity) {
			adActivity = activity
		}
	}

	override fun onActivityStopped(activity : Activity) {
		if (activity is AdActivity) {
			adActivity = activity
		}
	}

	override fun onActivitySaveInstanceState(activity : Activity, outState : Bundle) {
		if (activity is AdActivity) {
			adActivity = activity
		}
	}

	/**
	 * Once a HomeActivity is destroyed, this helper stops tracking activities and stops checking
	 * consent on resume.
	 */
	override fun onActivityDestroyed(activity : Activity) {
		if (activity is AdActivity) {
			adActivity = null
		}

		if (activity is HomeActivity) {
			activity.application.unregisterActivityLifecycleCallbacks(this)
		}
	}
}
