/*
 * Wraps a drawable for compat tinting and applies the tint unless the color is Color.TRANSPARENT,
 * which leaves it untinted.
 */
package app.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Helpers related to Drawables.
 */

fun tintDrawable(drawable: Drawable, tintColor: Int): Drawable {
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    if (tintColor != Color.TRANSPARENT) {
        DrawableCompat.setTint(wrappedDrawable, tintColor)
    }
    return wrappedDrawable
}
