/*
 * Holds one drawable as the only layer of a LayerDrawable and tints it once with a fixed color at
 * construction. Any later setTintList call is forwarded only when canBeRetinted is true.
 */
package ui.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import helpers.getDrawableCompat

//drawable wrapper tinted with a fixed color
//later tint lists apply only when canBeRetinted is set
@Keep
class TintedDrawable(
    d: Drawable,
    color: Int,
    val canBeRetinted: Boolean = true,
) : LayerDrawable(arrayOf(d)) {

    constructor(
        context: Context,
        @DrawableRes resId: Int,
        color: Int,
        canBeRetinted: Boolean = true
    ) : this(getDrawableCompat(resId, context), color, canBeRetinted)

    init {
        // Calls super directly, so the initial color is applied even when canBeRetinted is false.
        super.setTintList(ColorStateList.valueOf(color))
    }

    override fun setTintList(tint: ColorStateList?) {
        if (canBeRetinted) {
            super.setTintList(tint)
        }
    }
}
