/*
 * Picks ad unit ids, loads banner holders one index after another, and binds a holder's AdView
 * into a form list row. Each load step reports the holder's new state through updateState, and the
 * row binding reads that state to show either the ad or its placeholder.
 */
package ui.ads

import adloading.JsResultCallback
import adloading.RetryTask
import adloading.SlotAdListener
import ads.SlotConfig
import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.Keep
import app.atom.Content
import app.atom.FormListItemVB
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.timedValueOrNull
import com.google.android.gms.ads.AdRequest
import core.model.IdX
import databinding.LeafletAdBannerBinding as LeafletAdBannerContainerBinding
import forms.formItem
import helpers.getStringCompat
import helpers.logValue
import app.ui.helpers.setVisible

val firstBannerSlots = listOf(SlotConfig.DEFAULT)
val otherBannerSlots = listOf(SlotConfig.DEFAULT)
val interstitialSlots = listOf(SlotConfig.DEFAULT)

@Keep
const val BANNER_FIRST = 6
@Keep
const val BANNER_OTHER_EACH = 6
@Keep
const val AD_VIEWS_COUNT = 6

fun resolveUnitId(unit: AdUnit, activity: Context): String {
	// Only the exact value "true" of this system setting selects the unit's test id; any other
	// value, or null, keeps the real id.
	val debugUnit = Settings.System.getString(activity.contentResolver, "firebase.test.lab") == "true"
	val unitId =
		if (debugUnit) getStringCompat(unit.adTestType.unitId, activity) else
			getStringCompat(unit.unitId, activity)
	return unitId
}

@SuppressLint("MissingPermission")
fun loadAdSequence(
	i: Int,
	holderProvider: RetryTask,
	onFinish: JsResultCallback,
	updateState: (Int, TypedBase<out AdError, AdLoaded>) -> Unit,
) {
	// A null holder ends the chain, so the provider decides how many slots exist.
	val holder = holderProvider(i)
	if (holder == null) return
	// Holders that are loaded or already loading are skipped by recursing to i + 1; the log below
	// runs only after that call returns.
	if (holder.state is Content<*> || holder.state is IdleResult) {
		loadAdSequence(i + 1, holderProvider, onFinish, updateState) //go to next
		logValue("onAdLoaded", "AdListener $i")
		return
	}
	// Assigning the listener replaces any earlier one on this AdView, and the holder is then
	// marked loading.
	holder.adView.adListener = SlotAdListener(i, holderProvider, onFinish, updateState)
	holder.adView.loadAd(AdRequest.Builder().build())
	//loading
	updateState(i, IdleResult)
}

@JvmField
val testDeviceIds = lazy {
	listOf(
			"403E22632531B4CB1E5FC11B64811C77",
			"7DA45DC52A5AFB22A34881165981CE64",
			"E304D7EBFE56E1A78CA88D63572F3A4B",
			"4A674E5D7D9A02702CE52F4CB7D07564",
			"6F4735EF85F5BC86B65FEF7ADA1731DC",
			"277FB5F8A643055C11C4E5B547363591",
			"EDE115B355E53E8A7CA628E646B2F165",
			"D252E7971C43DF9764A6AB07D7B4E47F",
			"B3EEABB8EE11C2BE770B684D95219ECB",
	)
}

/**
 * The key joins the index with the ad unit id, and its second part is the state's text, so a state
 * change yields a new key.
 */
fun createAdHolderFlow(x: AdHolder?, integer: Int?):
		FormListItemVB<IdX> =
	formItem({ layo, par, set ->
		LeafletAdBannerContainerBinding.inflate(
			layo,
			par,
			set
		)
	},
		IdX("adholder__$integer${x?.adView?.adUnitId}", "${x?.state}")
	) {
		if (x != null) {
			this.adParent.run {
				setVisible(x.state is Content<*>)
				this@formItem.adPlaceholder.setVisible(x.state !is Content<*>)
				if (x.state?.timedValueOrNull() != null)
					// A View can have only one parent, so the AdView is removed from any previous
					// container before it is added here.
					if (x.adView.parent != this) {
						x.adView.setLayerType(
							View.LAYER_TYPE_SOFTWARE,
							null
						)
						(x.adView.parent as? ViewGroup)?.removeView(x.adView)
						removeAllViews()
						addView(
							x.adView,
							LinearLayout.LayoutParams(
								WRAP_CONTENT,
								WRAP_CONTENT,
								
								)
						)
					}
			}
		}
		Unit
	}
