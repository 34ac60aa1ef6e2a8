/*
 * Shows one ad slot in a Compose list by hosting an inflated view-binding layout that holds either
 * the ad view or a placeholder. An AdHolder is taken from adsState for the index on first
 * composition and again from the keyed effect. The caller-owned viewCache keeps one binding per
 * index, so returning to a slot reuses its inflated layout. The update block shows the ad
 * container only for a Content state and moves the holder's ad view into that container when the
 * view is attached elsewhere.
 */
package app.tallerio.favorites

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import app.atom.Content
import app.atom.timedValueOrNull
import app.compose.onDisposeEffect
import app.ui.helpers.setVisible
import databinding.LeafletAdBannerBinding
import timber.log.Timber
import ui.ads.AdHolder
import ui.ads.AdsState

@Composable
fun AdHolderCompose(
    index: Int,
    adsState: AdsState,
    viewCache: MutableMap<Int, LeafletAdBannerBinding>
) {
    // remember keeps the holder across recompositions, so takeNextAdHolder runs once each time
    // this slot enters composition.
    val adHolderState: MutableState<AdHolder?> = remember {
        mutableStateOf(adsState.takeNextAdHolder(index))
    }
    val adHolderStateV = adHolderState.value
    // This state is captured at composition time and used by the update block, which re-reads only
    // the holder itself from adHolderState.
    val adsStateV = adHolderStateV?.state

    // Keyed on adsState and the index, so the held holder is swapped for the next one taken
    // for this index.
    onDisposeEffect(key1 = adsState, key2 = index) {
        adHolderState.value = adsState.takeNextAdHolder(index)
    }

    // The fixed 254dp height keeps the slot the same size whether it shows the ad or the
    // placeholder.
    val modifier = Modifier
        .padding(vertical = 8.dp)
        .height(254.dp)
        .fillMaxWidth()

    // The factory inflates only on a cache miss and stores the new binding. A cached root may
    // still sit in the view it was last shown in, and Android refuses to add a view that already
    // has a parent, so the root is detached before it is returned.
    AndroidViewBinding(
        modifier = modifier,
        factory = { inflater, parent, attachToParent ->

            // Reuse an already inflated binding for this index
            val adHolder = viewCache[index]
            val binding = adHolder ?: run {
                Timber.d("AdHolderCompose: adHolderState: $adsStateV inflated, size: ${viewCache.size}")
                LeafletAdBannerBinding.inflate(inflater, parent, attachToParent).also { caching ->
                    viewCache[index] = caching
                }
            }

            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            return@AndroidViewBinding binding
        },
        update = update@{ val binding = this
            // While no holder is available nothing is rebound, and the layout keeps its last
            // state.
            val adHolder = adHolderState.value ?: return@update

            // Only a Content state counts as an ad; any other state, or null, shows the
            // placeholder.
            val isAd = adsStateV is Content<*>

            with(binding) {
                adParent.setVisible(isAd)
                adPlaceholder.setVisible(!isAd)

                // Returns before touching the ad view when the state has no timed value; the value
                // is used only as this gate.
                val adLoadedContent = adsStateV?.timedValueOrNull() ?: return@update
                with(adParent) {
                    // The ad view is moved only when it is not already in this container: it is
                    // detached from its old parent, then the container is cleared so that it holds
                    // just this one view.
                    if (adHolder.adView.parent != adParent) {
                        adHolder.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        (adHolder.adView.parent as? ViewGroup)?.removeView(adHolder.adView)

                        removeAllViews()
                        addView(adHolder.adView, LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        )
                    }
                }
            }
        }
    )
}
