/*
 * A single-argument lambda whose kind sets both the behavior and the casts. Kind 0 writes the
 * argument string into a LoginUiModel's email. Kind 1 reads a country's city list from AppState,
 * and kind 2 builds an AdCleanupEffect for a NativeAdLoader. Kind 3 checks whether a lensed
 * AppState value is idle. Any other kind sets a footer binding's Compose content, returning Unit
 * as kind 0 does.
 */
package onboarding

import components.AdCleanupEffect
import components.NativeAdLoader
import androidx.compose.runtime.internal.ComposableLambda
import app.ui.screens.onboarding.LoginUiModel
import app.atom.Content
import androidx.compose.runtime.Composable
import app.atom.TypedBase
import app.atom.isIdle
import core.AppState
import core.model.CountryID
import databinding.ComposeFooterBinding
import lens.Lens

private class MultiActionLambda(
    val kind: Int,
    private val target: Any
) : (Any) -> Any? {
    override fun invoke(dao: Any): Any? {
        when (kind) {
            0 -> {
                (target as LoginUiModel).email.setValue(dao as String)
                return Unit
            }
            1 -> {
                // The nullable cast lets an absent entry come back as null.
                return (dao as AppState).cityList[target as CountryID] as Content<*>?
            }
            2 -> {
                return AdCleanupEffect(target as NativeAdLoader)
            }
            3 -> {
                // True only for a Content whose update is IdleState; a null selection yields
                // false.
                return ((target as Lens<AppState, *>).getter(dao as AppState) as TypedBase<*, *>?)?.isIdle() ?: false
            }
            else -> {
                val binding = dao as ComposeFooterBinding
                // target becomes the footer's content, as it is.
                binding.footerContent.setContent(
                    target as @Composable () -> Unit
                )
                return Unit
            }
        }
    }
}
