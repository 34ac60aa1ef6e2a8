/*
 * Shows a loaded NativeAd in Compose by hosting the AdViewFactory view tree in a full-size
 * AndroidView. The factory builds the views once; update reads the NativeAdViews from the view's
 * tag, copies the headline, call-to-action and icon into them, and then binds the ad. dpToPx
 * converts dp to whole pixels for the factory's layout sizes.
 */
package components

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.NativeAd

@Composable
fun AdHolderNativeCompose(nativeAd: NativeAd) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Native Ad Content
        AndroidView(
            factory = AdViewFactory,
            modifier = Modifier.fillMaxSize(),
            update = { adView ->
                val views = adView.tag as? NativeAdViews

                if (views != null) {
                    // A missing headline or call-to-action becomes empty text, which also clears
                    // text left from an ad shown earlier in the same view.
                    views.headlineView.text = nativeAd.headline ?: ""
                    views.ctaButton.text = nativeAd.callToAction ?: ""

                    val icon = nativeAd.icon
                    if (icon != null) {
                        views.iconView.setImageDrawable(icon.drawable)
                        views.iconView.visibility = View.VISIBLE
                    } else {
                        views.iconView.visibility = View.GONE
                    }

                    // Bound last, after the asset views hold this ad's content.
                    adView.setNativeAd(nativeAd)
                }
            }
        )
    }
}

/**
 * Truncates toward zero, e.g. 3dp at density 1.5 gives 4.5 and returns 4.
 */
fun dpToPx(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}
