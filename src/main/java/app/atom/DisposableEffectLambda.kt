/*
 * This is a Compose DisposableEffect body that ties an Observable to a MutableState. On start it
 * subscribes a StateSetter for that state and wraps the returned unsubscribe function in a
 * ComposeViewDisposable.
 */
package app.atom

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.ui.common2.ComposeViewDisposable
import onboarding.StateSetter

internal class DisposableEffectLambda<T>(
    private val observable: Observable<T>,
    private val state: MutableState<T?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The cast lets the typed state be passed to StateSetter, which takes MutableState<Any?>.
        @Suppress("UNCHECKED_CAST")
        val setter = StateSetter(state as MutableState<Any?>, 1)
        val unsubscribe = observable.observe(setter)
        return ComposeViewDisposable(unsubscribe, 1)
    }
}
