package app.ui.favoriteproducts

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the sheet, then calls onSheetOpened once the sheet is no longer visible.
 */
class SheetShowAction private constructor(private val action: () -> Any) : () -> Any {

    constructor(
        scope: CoroutineScope,
        sheetState: SheetState,
        onSheetOpened: () -> Unit
    ) : this({
        // The completion handler runs whether hide() finishes or the launched job is cancelled.
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion { if (!sheetState.isVisible) onSheetOpened() }
        Unit
    })

    override fun invoke(): Any = action()
}
