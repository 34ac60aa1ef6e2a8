/*
 * Holds a deal, three callbacks and an expanded flag, and passes all five straight to
 * EndlessLeafletContent when invoked.
 */
package bravevio

import androidx.compose.runtime.Composable
import app.core.LeafletDeal

internal class LeafletDealSheetWrapperTwo(
    private val deal: LeafletDeal,
    private val onDismiss: () -> Unit,
    private val onOpen: () -> Unit,
    private val onAction: () -> Unit,
    private val expanded: Boolean
) {
    @Composable
    operator fun invoke() {
        EndlessLeafletContent(deal, onDismiss, onOpen, onAction, expanded)
    }
}
