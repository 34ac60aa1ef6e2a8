/*
 * Suspends until the modal bottom sheet's hide animation finishes.
 */
package ui

import androidx.compose.material.ModalBottomSheetState

suspend fun ShoppingListBottomSheetHideCoroutine(bottomState: ModalBottomSheetState) {
	bottomState.hide()
}
