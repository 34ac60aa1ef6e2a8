package ui.shoppingcard

import android.view.LayoutInflater
import android.view.ViewGroup
import sk.kimbinogreen.kimbino.R
import databinding.ShoppingCardItemHeaderBinding

internal class HeaderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ShoppingCardItemHeaderBinding {
    override fun invoke(inflater: LayoutInflater, p2: ViewGroup?, p3: Boolean): ShoppingCardItemHeaderBinding {
        // Inflated unattached so the parent's layout params apply; attached by hand only when p3
        // is true.
        val root = inflater.inflate(R.layout.shopping_card_item_header, p2, false)

        if (p3) {
            // p2 must be non-null whenever p3 is true.
            p2!!.addView(root)
        }
        return ShoppingCardItemHeaderBinding.bind(root)
    }

    companion object {
        val INFLATER = HeaderBindingInflater()
    }
}
