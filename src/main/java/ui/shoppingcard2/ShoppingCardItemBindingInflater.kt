/*
 * Builds a ShoppingCardItemBinding from the shopping_card_item layout and serves as the row
 * inflater in ShoppingCardsBinder.
 */
package ui.shoppingcard2

import android.view.LayoutInflater
import android.view.ViewGroup
import sk.kimbinogreen.kimbino.R
import databinding.ShoppingCardItemBinding

object ShoppingCardItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ShoppingCardItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ShoppingCardItemBinding {
        val view = inflater.inflate(R.layout.shopping_card_item, parent, false)
        // Inflating with a parent but without attaching still applies the parent's layout params.
        // Attaching then needs a non-null parent, or the !! throws.
        if (attachToParent) parent!!.addView(view)
        return ShoppingCardItemBinding.bind(view)
    }
}
