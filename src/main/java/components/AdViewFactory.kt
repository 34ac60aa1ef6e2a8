/*
 * Builds the view tree for a native ad: a full-size MediaView, overlaid at the bottom by a
 * rounded, elevated card with an icon, a headline and a call-to-action button in one row. The
 * child views are kept in a NativeAdViews set as the NativeAdView's tag, so the Compose update
 * callback in AdHolderNativeCompose can fill them without looking them up. They are also
 * registered as the NativeAdView's media, headline, call-to-action and icon assets. Because the
 * object is a Function1<Context, NativeAdView>, it is passed directly as the AndroidView factory.
 */
package components

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

object AdViewFactory : Function1<Context, NativeAdView> {
    override fun invoke(context: Context): NativeAdView {
        return NativeAdView(context).apply {
            // MATCH_PARENT both ways so the ad fills the AndroidView, which AdHolderNativeCompose
            // also sizes with fillMaxSize.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Create the MediaView (fills the ad view)
            val mediaView = MediaView(context).apply {
                // FrameLayout params because NativeAdView is a FrameLayout; the 8dp margins inset
                // the media from every edge.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    // Add some margin around the media
                    setMargins(
                        dpToPx(8, context),
                        dpToPx(8, context),
                        dpToPx(8, context),
                        dpToPx(8, context)
                    )
                }
                // FIT_CENTER keeps the whole image visible, letterboxing rather than cropping when
                // its aspect ratio differs from the view's.
                setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            }
            addView(mediaView)

            // Create info bar at the bottom
            val infoBar = CardView(context).apply {
                // Gravity.BOTTOM pins the card to the bottom; it is added after the media view and
                // is elevated, so it draws over the media.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                ).apply {
                    setMargins(
                        dpToPx(8, context),
                        0,
                        dpToPx(8, context),
                        dpToPx(8, context)
                    )
                }
                // Radius and elevation take pixels, so the dp values are converted and widened to
                // Float, e.g. 8dp at density 2.0 gives 16f.
                radius = dpToPx(8, context).toFloat()
                cardElevation = dpToPx(4, context).toFloat()
            }

            val infoContainer = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A single centred row lets the fixed-size icon, the wrapping text and the button
                // share one midline.
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    dpToPx(8, context),
                    dpToPx(8, context),
                    dpToPx(8, context),
                    dpToPx(8, context)
                )
            }

            // App icon
            val iconView = ImageView(context).apply {
                // A fixed 40dp square; its 8dp end margin and the button's 8dp start margin space
                // out the headline.
                layoutParams = LinearLayout.LayoutParams(
                    dpToPx(40, context),
                    dpToPx(40, context)
                ).apply {
                    marginEnd = dpToPx(8, context)
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            infoContainer.addView(iconView)

            // Headline text
            val headlineView = TextView(context).apply {
                // Width 0 with weight 1 gives the headline only the space left after the icon and
                // button, so long text wraps up to two lines instead of pushing the button out.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
                maxLines = 2
                setTextColor(Color.parseColor("#4C4C4C"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTypeface(null, Typeface.BOLD)
            }
            infoContainer.addView(headlineView)

            // CTA button
            val ctaButton = Button(context).apply {
                // Height fixed at 36dp, width wrapping the label.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dpToPx(36, context)
                ).apply {
                    marginStart = dpToPx(8, context)
                }
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setBackgroundColor(Color.parseColor("#4285f4"))
                setPadding(
                    dpToPx(12, context),
                    0,
                    dpToPx(12, context),
                    0
                )
                // The Button style's minimum width is applied by both TextView and View, and each
                // enforces its own, so both are cleared to let short labels stay narrow.
                minWidth = 0
                minimumWidth = 0
                isAllCaps = false
            }
            infoContainer.addView(ctaButton)

            infoBar.addView(infoContainer)
            addView(infoBar)

            // Store references for later use
            tag = NativeAdViews(mediaView, iconView, headlineView, ctaButton, infoBar)

            // Register the views with the native ad view
            setMediaView(mediaView)
            // Registering the asset views lets the SDK treat taps on them as ad clicks once
            // setNativeAd binds an ad.
            setHeadlineView(headlineView)
            setCallToActionView(ctaButton)
            setIconView(iconView)
        }
    }
}
