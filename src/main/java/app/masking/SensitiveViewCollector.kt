/*
 * Finds views whose content should be masked and turns them into rectangles. collectSensitiveView
 * checks a single view, and collectSensitiveViews walks a view tree recursively. Both return a wr2
 * holding the new MaskedView entries, other masked entries and a WebView reference. A view
 * qualifies when it is a TextView with input type 128 or 129, or an EditText while
 * maskAllInputFields is set, and it is not already in the list of views to hide. getViewRects then
 * turns MaskedView references into rectangles for visible, attached views.
 */
package app.masking

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.internal.ads.wr2
import java.lang.ref.WeakReference
import masks.MaskConfig
import masks.MaskedView
import masks.ViewEntry

class SensitiveViewCollector {

    fun collectSensitiveView(
        view: View?,
        screenName: String?,
        currentSensitiveViewsToHide: List<MaskedView>,
        maskAllInputFields: Boolean
    ): wr2 {

        val sensitiveViews = mutableListOf<MaskedView>()

        // Non-TextViews, null included, yield a wr2 whose lists are both empty and whose reference
        // is null.
        if (view !is TextView) {
            return wr2(sensitiveViews, emptyList<MaskedView>(), null)
        }

        currentSensitiveViewsToHide.forEach { existingView ->
            if (existingView.viewRef.get() == view) {
                // Because forEach is inline, this return leaves collectSensitiveView itself. A
                // view already tracked (compared with ==) therefore ends the call with an empty
                // result.
                return wr2(sensitiveViews, emptyList<MaskedView>(), null)
            }
        }

        // 128: password variation, 129: text class with password variation
        val inputType = view.inputType
        val isPasswordInput = inputType == 128
        val isTextPasswordInput = inputType == 129
        // Any EditText counts when maskAllInputFields is set, whatever its input type.
        val isTypeable = view is EditText && maskAllInputFields

        if (isPasswordInput || isTextPasswordInput || isTypeable) {
            // The entry holds only a weak reference to the view, so it does not keep the view
            // alive.
            MaskedView(false).apply {
                viewRef = WeakReference(view)
                shouldMask = true
                this.screenName = screenName
            }.also {
                sensitiveViews += it
            }
        }

        return wr2(sensitiveViews, emptyList<MaskedView>(), null)
    }

    fun collectSensitiveViews(
        parent: ViewGroup,
        screenName: String?,
        currentSensitiveViewsToHide: List<MaskedView>,
        maskWebViewContent: Boolean,
        maskAllInputFields: Boolean
    ): wr2 {

        val sensitiveViews = mutableListOf<MaskedView>()
        val allMaskedViews = mutableListOf<MaskedView>()
        var webViewRef: WeakReference<View>? = null

        // Entries whose view has already been released
        val releasedViews = currentSensitiveViewsToHide.fold(mutableListOf<MaskedView>()) { acc, masked ->
            if (masked.viewRef.get() == null) acc.add(masked)
            acc
        }
        // Released entries go into the second result list, not into the new sensitive views.
        allMaskedViews.addAll(releasedViews)

        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            when (child) {
                is ViewGroup -> {
                    // A WebView is itself a ViewGroup. It is recorded only when maskWebViewContent
                    // is true, and it is still recursed into like any other group.
                    if (child is WebView && maskWebViewContent) {
                        webViewRef = WeakReference(child)
                    }

                    with(collectSensitiveViews(child, screenName, currentSensitiveViewsToHide, maskWebViewContent, maskAllInputFields)) {
                        sensitiveViews.addAll(x as ArrayList<MaskedView>)
                        allMaskedViews.addAll(y as Collection<MaskedView>)
                        // A WebView child always overwrites webViewRef. A reference returned from
                        // a nested subtree is taken only while none is set yet.
                        if (webViewRef == null) {
                            webViewRef = z as WeakReference<View>?
                        }
                    }
                }
                else -> {
                    // A null child is skipped. Leaves that are not TextViews add nothing.
                    if (child == null) continue

                    if (child is TextView) {
                        var skip = false
                        // Unlike collectSensitiveView, a match only sets skip, and the loop still
                        // runs over the remaining entries.
                        currentSensitiveViewsToHide.forEach { existingView ->
                            if (existingView.viewRef.get() == child) {
                                skip = true
                            }
                        }

                        if (!skip) {
                            val inputType = child.inputType
                            val isPasswordInput = inputType == 128
                            val isTextPasswordInput = inputType == 129
                            val isTypeable = child is EditText && maskAllInputFields

                            if (isPasswordInput || isTextPasswordInput || isTypeable) {
                                MaskedView(false).apply {
                                    viewRef = WeakReference(child)
                                    shouldMask = true
                                    this.screenName = screenName
                                }.also {
                                    sensitiveViews += it
                                }
                            }
                        }
                    }
                }
            }
        }

        return wr2(sensitiveViews, allMaskedViews, webViewRef)
    }

    fun filterViewEntries(viewEntries: ArrayList<ViewEntry>): ArrayList<ViewEntry> {
        val filteredEntries = ArrayList<ViewEntry>()

        // Only an empty list comes back; any entry ends in a NullPointerException
        viewEntries.forEach { _ ->
            throw NullPointerException()
        }

        return filteredEntries
    }

    fun getViewRects(config: MaskConfig, viewsToHide: ArrayList<MaskedView>): ArrayList<RectF> {
        val rects = ArrayList<RectF>()

        for (maskedView in viewsToHide) {
            val view = maskedView.viewRef.get()

            // Skips views that are released, not VISIBLE, not shown because an ancestor is hidden,
            // or detached from a window.
            if (view == null || view.visibility != View.VISIBLE || !view.isShown || !view.isAttachedToWindow) {
                continue
            }

            val globalRect = Rect()
            // The global visible rect only filters out views with no visible part. The rectangle
            // itself uses the view's full width and height, so a partly clipped view gets its
            // whole bounds.
            if (view.getGlobalVisibleRect(globalRect) && !globalRect.isEmpty) {
                val location = IntArray(2)
                view.getLocationInWindow(location)

                val screenLocation = IntArray(2)
                view.getLocationOnScreen(screenLocation)

                val left: Float
                val top: Float

                // Anchor type 2 takes screen coordinates and any other type takes window
                // coordinates. For example, a view at window top 100 in a window placed 60 px down
                // gives top 160 or 100.
                if (config.anchor.type == 2) {
                    left = screenLocation[0].toFloat()
                    top = screenLocation[1].toFloat()
                } else {
                    left = location[0].toFloat()
                    top = location[1].toFloat()
                }

                val right = left + view.width.toFloat()
                val bottom = top + view.height.toFloat()

                rects.add(RectF(left, top, right, bottom))
            }
        }

        return rects
    }
}
