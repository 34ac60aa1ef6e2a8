/*
 * Completion handler for a hide job: it calls onHidden only if the sheet is no longer visible,
 * whatever error the job ended with.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState

class SheetHideCompletionHandler(
    private val state: SheetState,
    private val onHidden: () -> Unit,
) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        if (!state.isVisible) onHidden()
    }
}
