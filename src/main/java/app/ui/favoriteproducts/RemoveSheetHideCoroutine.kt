/*
 * Suspends until the given sheet has finished hiding, wrapped as a suspend function object.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

class RemoveSheetHideCoroutine(private val state: SheetState) : suspend () -> Unit {
    override suspend fun invoke() {
        state.hide()
    }
}
