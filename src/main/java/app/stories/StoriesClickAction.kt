package app.stories

import android.content.Context
import android.view.View
import navigation.ShopDetailTab
import app.actions.Story
import ui.screens.shopDetail.launchShopDetail

/**
 * Kind 0 expects a Context target and a Story argument. Any other kind expects a (View) ->
 * Unit target and a View argument. Other types throw ClassCastException.
 */
class StoriesClickAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val entry = argument as Story
                (target as Context).launchShopDetail(entry.id, entry.shopName, ShopDetailTab.Stories)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (View) -> Unit).invoke(argument as View)
            }
        }
    }
}
