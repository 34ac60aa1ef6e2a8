package ui.ads

import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * The app's ad placements. Each names the string resource that holds its unit id and the test
 * unit type used on test devices; the ads service can't be had here, so both are the test ids.
 */
@Keep
enum class AdUnit(@StringRes val unitId: Int, val adTestType: AdUnitId) {
    LeafletDetailTopBanner(AdUnitId.Banner.unitId, AdUnitId.Banner),
    LeafletDetailTopBanner2(AdUnitId.Banner.unitId, AdUnitId.Banner),
    LeafletDetailTopBanner3(AdUnitId.Banner.unitId, AdUnitId.Banner),
    LeafletDetailInterstitial(AdUnitId.Interstitial.unitId, AdUnitId.Interstitial),
    PremiumGiftRewarded(AdUnitId.Rewarded.unitId, AdUnitId.Rewarded),
    StoriesNativeAd(AdUnitId.Native.unitId, AdUnitId.Native),
}
