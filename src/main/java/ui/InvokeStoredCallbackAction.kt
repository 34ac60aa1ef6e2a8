/*
 * Function object that calls whichever lambda the MutableState holds when it is invoked.
 */
package ui

import androidx.compose.runtime.MutableState

internal class InvokeStoredCallbackAction(private val callbackState: MutableState<() -> Unit>) : () -> Unit {
    override fun invoke() {
        callbackState.value.invoke()
    }
}
