/*
 * Writes every lifecycle event this observer receives into a Compose MutableState, so any
 * composable reading that state recomposes when the lifecycle changes.
 */
package ui.screens.storiesActivity.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class StateLifecycleObserver(private val state: MutableState<Lifecycle.Event>) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
