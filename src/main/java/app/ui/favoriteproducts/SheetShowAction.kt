package app.ui.favoriteproducts

import androidx.compose.material3.SheetState
import app.atom.TypedBase
import app.ui.common2.FilterShopsLambda
import core.SessionState
import core.shops.ShopsFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wraps one of two unrelated actions behind a single () -> Any, so callers can hold either form
 * through the same type.
 */
class SheetShowAction private constructor(private val action: () -> Any) : () -> Any {

    constructor(
        scope: CoroutineScope,
        sheetState: SheetState,
        onSheetOpened: () -> Unit
    ) : this({
        // The completion handler runs whether show() finishes or the launched job is cancelled.
        scope.launch {
            sheetState.show()
        }.invokeOnCompletion(FilterShopsLambda(sheetState, onSheetOpened))
        Unit
    })

    constructor(
        navController: TypedBase,
        sessionState: SessionState,
        itemProvider: ShopsFilter
    ) : this({
        // Invoking this form has no side effect. It only returns the three arguments as a Triple.
        Triple(navController, sessionState, itemProvider)
    })

    override fun invoke(): Any = action()
}
