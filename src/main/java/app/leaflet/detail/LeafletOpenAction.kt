/*
 * Acts as a click action that reads the current deal, shop and category states only when invoked.
 * It then opens the leaflet for that deal through openLeafletAndFinish with the stored context and
 * bundle.
 */
package app.leaflet.detail

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.LeafletDeal
import core.model.CategoryID
import core.model.ShopID
import ui.LeafletBundle

class LeafletOpenAction(
    private val dealState: MutableState<LeafletDeal?>,
    private val shopIdState: State<ShopID?>,
    private val categoryIdState: State<CategoryID?>,
    private val context: Context,
    private val bundle: LeafletBundle
) : () -> Unit {
  override fun invoke() {
    val deal = dealState.value
    val shopId = shopIdState.value
    val categoryId = categoryIdState.value
    // If any of the three values is null, the click does nothing.
    if (deal != null && shopId != null && categoryId != null) {
      openLeafletAndFinish(context, deal, bundle)
    }
  }
}
