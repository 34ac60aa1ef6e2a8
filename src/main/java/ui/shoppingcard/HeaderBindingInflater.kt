package ui.shoppingcard

import android.view.LayoutInflater
import android.view.ViewGroup
import sk.kimbinogreen.kimbino.R
import databinding.ShoppingCardItemHeaderBinding

internal class HeaderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ShoppingCardItemHeaderBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShoppingCardItemHeaderBinding {
        // Inflated unattached so the parent's layout params apply; attached by hand only when
        // attachToParent is true.
        val root = inflater.inflate(R.layout.shopping_card_item_header, parent, false)

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent!!.addView(root)
        }
        return ShoppingCardItemHeaderBinding.bind(root)
    }

    companion object {
        val INFLATER = HeaderBindingInflater()
    }
}
