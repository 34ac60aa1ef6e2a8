/*
 * Wraps a layout resource ID, -1 by default, printing as its number.
 */
package helpers.glide.sources.layout

import androidx.annotation.Keep
import androidx.annotation.LayoutRes

@Keep
class LayoutResId @JvmOverloads constructor(
    @LayoutRes val resId: Int = -1
) {
    override fun toString(): String {
        return resId.toString()
    }
}
