/*
 * Runs whichever lambda onRefresh holds at call time, so replacing that value changes what the
 * action runs.
 */
package ui.screens.tabTallerio

import androidx.compose.runtime.MutableState

class InvokeCallbackAction(val onRefresh: MutableState<() -> Unit>) {

    operator fun invoke() {
        onRefresh.value.invoke()
    }
}
