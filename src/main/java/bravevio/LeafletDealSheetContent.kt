/*
 * Adapts a deal and its three callbacks to the sheet's content slot. It ignores the insets and
 * sheet state it receives and passes false as the last argument.
 */
package bravevio

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.core.LeafletDeal
import app.ui.common2.ModalSheetState

internal class LeafletDealSheetContent(
    private val deal: LeafletDeal,
    private val onDismiss: () -> Unit,
    private val onOpen: () -> Unit,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke(insets: PaddingValues, sheetState: ModalSheetState) {
        EndlessLeafletContent(deal, onDismiss, onOpen, onAction, false)
    }
}
