/*
 * A FrameLayout holding the inflated bottom navigation, with an elevation setter that draws a
 * shadow background and helpers that toggle badges on the navigation. Both badge helpers find
 * home_bottombar first inside this view and then in the activity from ActivityProvider. Lookup
 * failures are logged and the call does nothing.
 */
package ui.customviews.toolbar

import app.activity.ActivityProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.MainThread
import common.custom.BottomNavigationView
import databinding.BottomNavBinding
import app.activity.ViewUtils.resolveColor
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

@Keep
class MaterialBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with attachToParent true places the navigation layout as children of this frame.
     */
    val root = BottomNavBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Instead of calling super, it replaces the background with a shadow whose y offset and radius
     * both equal the elevation, tinted by backgroundTintList as it is at call time.
     */
    override fun setElevation(elevation: Float) {
        background = BottomBarShadowDrawable(
                resources,
                backgroundTintList,
                offsetX = 0f,
                offsetY = elevation,
                radius = elevation
        ).apply {
            setShadowCorner(3)
            setShadowSide(2)
        }
    }

    /**
     * If the activity lookup throws, it is logged and treated as not found, so the badge call is
     * skipped. A view that is found must be a BottomNavigationView or the cast throws. The colour
     * resources are resolved against this view before being passed on.
     */
    @MainThread
    fun setTopBadgeMyAccountItem(
            visible: Boolean,
            @ColorRes colorResId: Int = R.color.white,
            @ColorRes bckColorResId: Int = R.color.red_500
    ) {
        (findViewById<View>(R.id.home_bottombar)
                ?: try {
                    ActivityProvider.getActivity(this).findViewById<View>(R.id.home_bottombar)
                } catch (e: Exception) {
                    Timber.e(e); null
                }).let {
            (it as BottomNavigationView?)?.setTopBadgeMyAccountItem(
                    visible,
                    resolveColor(colorResId, this),
                    resolveColor(bckColorResId, this)
            )
        }
    }

    /**
     * It uses the same two-step lookup as the account badge and toggles the new-products badge on
     * the list item.
     */
    @MainThread
    fun setTopBadgeShoppingListItem(
            visible: Boolean
    ) {
        (findViewById<View>(R.id.home_bottombar)
                ?: try {
                    ActivityProvider.getActivity(this).findViewById<View>(R.id.home_bottombar)
                } catch (e: Exception) {
                    Timber.e(e); null
                }).let {
            (it as BottomNavigationView?)?.showNewBadgeProductsListItem(visible)
        }
    }
}
