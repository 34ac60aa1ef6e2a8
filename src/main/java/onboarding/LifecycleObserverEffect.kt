package onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.g

/**
 * Disposable effect that adds a lifecycle observer bound to [visibleState]
 * to the lifecycle of [lifecycleOwner].
 *
 * @param lifecycleOwner Lifecycle owner whose lifecycle is observed.
 * @param visibleState Mutable state handed to the observer.
 *
 * @return [LifecycleObserverDisposable] holding the owner and the observer.
 */

internal class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val visibleState: MutableState<Boolean?>
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Each run builds a new observer and adds it. The returned result gets that same observer
     * instance together with its owner.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {

        val lifecycleObserver = g(visibleState, 2)

        // An AndroidX lifecycle replays events up to its current state to a newly added observer.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        return LifecycleObserverDisposable(
            lifecycleOwner,
            lifecycleObserver
        )
    }
}
