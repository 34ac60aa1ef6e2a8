/*
 * Remembers a modal bottom sheet state that starts hidden and never settles half-expanded.
 */
package app.ui.common2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

@ExperimentalMaterialApi
@Composable
fun rememberKimModalBottomSheetState(): ModalBottomSheetState = rememberModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden,
    confirmValueChange = ModalSheetNotHalfExpandedCheck,
    skipHalfExpanded = true,
)
