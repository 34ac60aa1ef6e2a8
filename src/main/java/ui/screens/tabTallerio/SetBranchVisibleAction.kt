/*
 * Callback that writes each visibility flag it receives into the shared MutableState, so
 * composables reading that state recompose.
 */
package ui.screens.tabTallerio

import androidx.compose.runtime.MutableState

class SetBranchVisibleAction(
    private val isVisibleState: MutableState<Boolean>,
) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
		isVisibleState.value = visible
    }
}
