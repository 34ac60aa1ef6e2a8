/*
 * Acts as the body of a Compose disposable effect that mirrors lifecycle events into a
 * MutableState for as long as the effect is active.
 */
package ui.stories.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle

internal class LifecycleObserverEffect(
    private val lifecycle: Lifecycle,
    private val state: MutableState<Lifecycle.Event>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is made on each run of the effect, so one that was disposed is never
        // registered again.
        val observer = LifecycleStateObserver(state)
        lifecycle.addObserver(observer)
        // The disposable keeps this exact observer instance, which is needed because
        // removeObserver matches by instance.
        return LifecycleObserverDisposable(lifecycle, observer)
    }
}
