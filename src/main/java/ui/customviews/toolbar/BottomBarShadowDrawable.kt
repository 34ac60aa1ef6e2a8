/*
 * A ShadowDrawable under its own type, built with the same resources, tint, offsets and radius.
 */
package ui.customviews.toolbar

import android.content.res.ColorStateList
import android.content.res.Resources
import ui.drawable.ShadowDrawable

class BottomBarShadowDrawable(
    resources: Resources,
    tintList: ColorStateList?,
    offsetX: Float,
    offsetY: Float,
    radius: Float
) : ShadowDrawable(resources, tintList, offsetX, offsetY, radius)
