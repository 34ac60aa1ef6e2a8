/*
 * Holds the child views built by AdViewFactory; it is stored in the NativeAdView's tag for the
 * update callback.
 */
package components

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.MediaView

data class NativeAdViews(
    val mediaView: MediaView,
    val iconView: ImageView,
    val headlineView: TextView,
    val ctaButton: Button,
    val infoBar: CardView
)
