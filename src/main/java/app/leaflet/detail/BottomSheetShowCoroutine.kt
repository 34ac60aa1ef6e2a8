/*
 * Suspends while the sheet is shown, after the deal it should display has been recorded.
 */
package app.leaflet.detail

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import app.core.LeafletDeal

/**
 * Marks the selected deal and shows the bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun BottomSheetShowCoroutine(deal: LeafletDeal, sheetState: ModalBottomSheetState, selectedDeal: MutableState<LeafletDeal?>) {
    // The selection is written before show() suspends, so the sheet already has its deal when it
    // starts opening.
    selectedDeal.value = deal
    sheetState.show()
}
