package ui.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import helpers.getDrawableCompat

//special drawable wrapper that ignores all tint calls
//to avoid recoloring of the drawable by parent
@Keep
class NonTintDrawable(d: Drawable) : LayerDrawable(arrayOf(d)) {
    constructor(
        context: Context,
        @DrawableRes resId: Int
    ) : this(getDrawableCompat(resId, context))

    /**
     * All four tint setters do nothing, so tint from a parent view never reaches the wrapped
     * drawable.
     */
    override fun setTint(tintColor: Int) {}

    override fun setTintList(tint: ColorStateList?) {}

    override fun setTintBlendMode(blendMode: BlendMode?) {}

    override fun setTintMode(tintMode: PorterDuff.Mode?) {}
}
