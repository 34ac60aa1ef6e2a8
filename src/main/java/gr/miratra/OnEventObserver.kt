/*
 * Defines a lifecycle observer whose callback ignores every event, so events delivered to it
 * trigger no action.
 */
package gr.miratra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnEventObserver : LifecycleEventObserver {

    // Lifecycle events are intentionally ignored.
    override fun onStateChanged(source: LifecycleOwner, currentEvent: Lifecycle.Event) {
    }
}
