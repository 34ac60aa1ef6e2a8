/*
 * A shared predicate that approves every bottom sheet value except HalfExpanded; for example,
 * Expanded yields true.
 */
package app.ui.common2

import androidx.compose.material.ModalBottomSheetValue

object ModalSheetNotHalfExpandedCheck : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(v: ModalBottomSheetValue): Boolean {
        return v != ModalBottomSheetValue.HalfExpanded
    }
}
