/*
 * Re-runs the remove-item bottom sheet composable with its captured text and confirm and cancel
 * actions when Compose restarts it. The incoming Int is ignored; the stored flags, with the lowest
 * bit set, go through updateChangedFlags instead.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class RemoveItemBottomSheetComposable(
    private val text: String,
    private val onConfirm: UnfollowProductAction,
    private val onCancel: DismissViewModelAction,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        FavoriteProductsScreen.removeItemBottomSheet(
            text,
            onConfirm,
            onCancel,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
