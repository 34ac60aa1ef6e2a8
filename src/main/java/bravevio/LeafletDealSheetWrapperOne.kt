package bravevio

import androidx.compose.runtime.Composable
import app.core.LeafletDeal

/**
 * Passes the deal and both callbacks straight on, with expanded given as isEnabled.
 */
internal class LeafletDealSheetWrapperOne(
    private val deal: LeafletDeal,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val expanded: Boolean
) {
    @Composable
    operator fun invoke() {
        EndlessLeaflet(deal, onDismiss, onConfirm, isEnabled = expanded)
    }
}
