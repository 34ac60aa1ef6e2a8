/*
 * Copies each lifecycle event it receives into a Compose MutableState, so anything reading that
 * state recomposes when the lifecycle changes.
 */
package ui.stories.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleStateObserver(
    private val state: MutableState<Lifecycle.Event>,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
