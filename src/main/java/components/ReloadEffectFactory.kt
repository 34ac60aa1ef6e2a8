/*
 * Builds the DisposableEffect body for one request id, returning a DelayedReloadEffect that may
 * schedule a reload on dispose.
 */
package components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class ReloadEffectFactory(
    val loader: NativeAdLoader,
    val requestId: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return DelayedReloadEffect(loader, requestId)
    }
}
