/*
 * Restart lambda that redraws FavouriteShopsTab with its stored list, forcing recomposition
 * through bit 0 of the changed mask; the int Compose passes in is unused.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.favoriteproducts.RemoveItemSheetLambda

class TabShopsRecompose(
    private val state: RemoveItemSheetLambda,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        FavouriteShopsTab(
            list = state,
            composer = composer,
            changed = updateChangedFlags(changed or 0b1),
        )
    }
}
