package ui.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.Keep

/**
 * A LayerDrawable with 2 layers by default
 * Ensures, when a drawable is set on layer 1, back layer is removed.
 */
@Keep
class MultiDrawable(layerCount: Int = 2) :
    LayerDrawable(Array<Drawable>(layerCount) { EmptyDrawable() }) {
    init {
        // Layer ids equal their indices, so set can find a layer by its index through getId.
        repeat(layerCount) { setId(it, it) }
    }

    // With no index, only layers 0 and 1 are reset, whatever layerCount is.
    fun clear(idx: Int? = null) {
        idx?.let {
            set(idx, EmptyDrawable())
        } ?: run {
            set(0, EmptyDrawable())
            set(1, EmptyDrawable())
        }
    }
    fun get(idx: Int): Drawable = getDrawable(idx)

    fun hasImage(idx: Int) = get(idx) !is EmptyDrawable
    fun set(idx: Int, value: Drawable) {
        // Swaps the layer's drawable by id, so it keeps its place in the stack.
        setDrawableByLayerId(getId(idx), value)
        invalidateSelf()
        if (idx==1) { //make sure when adding new image, back one is removed
            clear(0)
        }
    }
}
