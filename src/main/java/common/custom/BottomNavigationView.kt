/*
 * Builds a bottom tab bar from the children of the bottom_bar_container layout: each child gets an
 * icon and a click handler, and at most one child is marked selected. Selection is kept in each
 * child's tag as a Boolean, so selectBottomItem compares against that tag, updates tags, selected
 * state and icon tints, and publishes the new index through selectTab and an UpdateBottomBarE
 * event. Every view lookup searches this view's own subtree first, then the activity from
 * ActivityProvider.getActivity. Any exception from that fallback is logged with Timber and treated
 * as a missing view.
 */
package common.custom

import app.activity.ActivityProvider
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import core.UpdateBottomBarE
import core.tabForIndex
import app.events.AppGlobals
import app.activity.runIfNotInEditMode
import rx.Observable
import rx.subjects.BehaviorSubject
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.ArgumentClickListener
import ui.getChildren
import ui.getDrawableCompat
import ui.tintViews

/**
 * Custom BottomNavigationView – riadi obrázky, farby, badge a výber items.
 */
@Keep
@StabilityInferred(parameters = 0)
class BottomNavigationView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * BehaviorSubject replays the latest index to new subscribers, so a subscriber added after the
     * initial selection still receives the current tab.
     */
    private val selectTab: BehaviorSubject<Int> =
        BehaviorSubject.create()

    /**
     * Vráti obrázok pre item na indexe [index] z poľa [arrayRes].
     */
    private fun getImageForItem(arrayRes: Int, index: Int, placeholder: Int = R.drawable.ic_symbol_logo): Drawable? {
        // Stays a fully transparent ColorDrawable when the array slot has no resource, so the
        // caller never needs to handle a missing icon.
        var drawable: Drawable? = ColorDrawable(0)

        val drawables: TypedArray = context.resources.obtainTypedArray(arrayRes)
        // -1 is the sentinel for an index beyond the array or a non-resource entry, and it skips
        // all loading.
        val id = drawables.getResourceId(index, -1)
        if (id != -1) {
            try {
                // Tries the resource as a vector drawable first, then as a plain drawable; the
                // placeholder is used only when both attempts throw.
                drawable = VectorDrawableCompat.create(context.resources, id, context.theme)
            } catch (e: Exception) {
                try {
                    drawable = id.getDrawableCompat(context)
                } catch (e2: Exception) {
                    drawable = placeholder.getDrawableCompat(context)
                }
            }
        }
        // The TypedArray is recycled on every path, including after a caught exception, because
        // the catches never rethrow.
        drawables.recycle()

        return drawable
    }
    /**
     * Vráti všetky tab views v bottom navigation containeri.
     */
    private fun getItems(): List<View> {
        val container: LinearLayout? = this.findViewById(R.id.bottom_bar_container) ?: try {
            ActivityProvider.getActivity(this).findViewById<LinearLayout>(R.id.bottom_bar_container)
        } catch (e: Exception) {

            Timber.e(e)
            null
        }
        // A missing container yields an empty list, so callers such as selectBottomItem simply do
        // nothing.
        return container?.getChildren().orEmpty()
    }

    /**
     * Nastaví viditeľnosť badge v položke „Môj účet“; pozadie badge je vždy červené.
     */
    @MainThread
    fun setTopBadgeMyAccountItem(visible: Boolean, @ColorRes colorResId: Int = R.color.white, @ColorRes bckColorResId: Int = R.color.red_500) {
        // Only the child whose id is bottom_my_account_item is touched; if it is absent, nothing
        // changes.
        val myAccountItem = getItems().find { it.id == R.id.bottom_my_account_item }
        myAccountItem?.let {
            val badge: View? = it.findViewById(R.id.top_badge) ?: try {
                ActivityProvider.getActivity(it).findViewById<View>(R.id.top_badge)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // INVISIBLE keeps the badge's layout space, unlike the GONE used for the "new" badge
            // below.
            badge?.setVisibility(if (visible) VISIBLE else INVISIBLE)
            try {
                // Tint is fixed to Color.RED here, regardless of the colour arguments.
                badge?.setBackgroundTintList(ColorStateList.valueOf(Color.RED))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }


    /**
     * Zobrazí alebo skryje badge „new“ v položke Shopping list.
     */
    @MainThread
    fun showNewBadgeProductsListItem(visible: Boolean) {
        val item = getItems().find { it.id == R.id.bottom_shopping_list_item }
        item?.let {
            val badge: View? = it.findViewById(R.id.badge_new) ?: try {
                ActivityProvider.getActivity(it).findViewById<View>(R.id.badge_new)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            badge?.setVisibility(if (visible) VISIBLE else View.GONE)
        }
    }

    /**
     * Bezpečne nájde tlačidlo na danom indexe a vykoná nad ním [action].
     */
    fun button(idx: Int, action: (View) -> Unit) {
        // getChildAt returns null for an out-of-range idx, so in that case the action is simply
        // not run.
        val container: LinearLayout? = this.findViewById(R.id.bottom_bar_container) ?: try {
            ActivityProvider.getActivity(this).findViewById<LinearLayout>(R.id.bottom_bar_container)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        container?.getChildAt(idx)?.let(action)
    }

    /**
     * Observable pre dátový stream zmien vybraného tabu.
     *
     * Emituje index (Int) z [selectTab],
     * ktorý reprezentuje aktuálne vybratý tab v bottom navigácii.
     */
    fun itemSelected(): Observable<Int> {
        return selectTab.asObservable()
    }

    /**
     * Po nafúknutí layoutu nastaví ikony, click listeners a default výber prvého tabu.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val container: LinearLayout? = findViewById(R.id.bottom_bar_container) ?: try {
            ActivityProvider.getActivity(this).findViewById<LinearLayout>(R.id.bottom_bar_container)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        container?.getChildren()?.forEachIndexed { i, view ->
            val icon: ImageView? = view.findViewById(R.id.bottom_navigation_icon) ?: try {
                ActivityProvider.getActivity(view).findViewById<ImageView>(R.id.bottom_navigation_icon)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // Child i takes entry i of R.array.bottom_images, so the array order must match the
            // child order.
            icon?.setImageDrawable(getImageForItem(R.array.bottom_images, i))
            // Clearing every tag makes the later selectBottomItem(0) see no previous selection
            // (indexOfFirst gives -1), so tab 0 is emitted.
            view.tag = false

            // Each click calls selectBottomItem with this child's index i.
            view.setOnClickListener(ArgumentClickListener(::selectBottomItem, i))
        }
        runIfNotInEditMode {
            selectBottomItem(0)
        }
    }

    /**
     * Prepne vizuálne a logicky na tab s daným [position].
     * - Nastavuje selected state a farbu ikon.
     * - Posúva zmenu tabu do [selectTab]
     * - Publikuje [UpdateBottomBarE].
     */
    fun selectBottomItem(position: Int) {
        // A child with no tag or a non-Boolean tag counts as unselected; if no child is tagged
        // true, the result is -1.
        val oldSelectedPosition = getItems().indexOfFirst { it.tag == true }
        // A repeated tap on the current tab emits nothing. For example, with tab 2 selected, a tap
        // on 2 gives old 2 = position 2 and nothing happens, while a tap on 3 proceeds.
        if (oldSelectedPosition != position) {
            // Subscribers and the UpdateBottomBarE event are notified before the tags and tints
            // below change.
            selectTab.onNext(position)
            AppGlobals.checkNotFull(UpdateBottomBarE(position.tabForIndex()))
            // If position is outside the child range, every child is cleared and tinted secondary,
            // yet the index was still emitted above.
            getItems().forEachIndexed { i, view ->
                if (i == position) {
                    view.tag = true
                    view.isSelected = true
                    val ctx = view.context
                    val icon: View? = view.findViewById(R.id.bottom_navigation_icon) ?: try {
                        ActivityProvider.getActivity(view).findViewById<View>(R.id.bottom_navigation_icon)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                    // The selected child's icon gets labels_primary, and every other child's icon
                    // gets labels_secondary.
                    ctx.tintViews(R.color.labels_primary, icon)
                }
                else {
                    view.tag = false
                    view.isSelected = false
                    val ctx = view.context
                    val icon = view.findViewById<View>(R.id.bottom_navigation_icon) ?: try {
                        ActivityProvider.getActivity(view).findViewById<View>(R.id.bottom_navigation_icon)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                    ctx.tintViews(R.color.labels_secondary, icon)
                }
            }
        }
    }
}
