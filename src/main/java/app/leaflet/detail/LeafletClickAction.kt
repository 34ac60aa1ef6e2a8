/*
 * Handles a tap on a leaflet deal by logging an analytics event and then opening either a partner
 * countdown sheet or the leaflet itself. The tap does nothing unless a shop, a category and a deal
 * are all present. For partner deals, showPartnerSheet shares the deal with the sheet through
 * dealState.
 */
package app.leaflet.detail

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.LeafletDeal
import app.events.AppGlobals
import core.model.CategoryID
import core.model.ShopID
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.LeafletBundle

class LeafletClickAction(private val deal: LeafletDeal?,
                         private val shopState: State<ShopID?>,
                         private val categoryState: State<CategoryID?>,
                         private val context: Context,
                         private val scope: CoroutineScope,
                         private val bundle: LeafletBundle,
                         private val sheetState: ModalBottomSheetState,
                         private val dealState: MutableState<LeafletDeal?>) : () -> Unit {
   override  fun invoke() {
  	 // A missing shop or category makes the tap a no-op, so nothing is logged or opened.
  	 val shop = shopState.value ?: return
	 val category = categoryState.value ?: return
	 deal?.let {
		logAnalyticsEvent(AppGlobals.analytics(context), FE.PopupSecretLeafletClick(deal.url.toString()))
		// Partner deals need a coroutine because showing the sheet suspends; other deals open
		// straight away.
		if(deal.partnerData != null) {
			scope.launch {
				showPartnerSheet(deal, sheetState, dealState)
			}
		} else {
			openLeafletAndFinish(context, deal, bundle)
		}
	 }
  }
}

/** Keeps the partner deal for the countdown sheet, then shows the sheet. */
suspend fun showPartnerSheet(deal: LeafletDeal, sheetState: ModalBottomSheetState, dealState: MutableState<LeafletDeal?>) {
    // The deal is stored before show() suspends for the animation, so it is already set while the
    // sheet opens.
    dealState.value = deal
    sheetState.show()
}
