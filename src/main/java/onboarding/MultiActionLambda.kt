package onboarding

import components.AdCleanupEffect
import components.NativeAdLoader
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.screens.onboarding.LoginUiModel
import app.atom.Content
import app.atom.Status
import app.atom.Success
import app.atom.selectorFor
import content.ContentLambda
import core.AppState
import core.model.CountryID
import databinding.ComposeFooterBinding
import lens.Lens

private class MultiActionLambda(
    val kind: Int,
    private val target: Any
) : (Any) -> Any? {
    override fun invoke(dao: Any): Any? {
        // kind decides how both target and dao are cast; a wrong pairing throws
        // ClassCastException.
        when (kind) {
            0 -> {
                (target as LoginUiModel).email.update(dao as String)
                return Unit
            }
            1 -> {
                // Null when the map has no entry for this country.
                return (dao as AppState).cityList[target as CountryID] as Content<*, *>?
            }
            2 -> {
                return AdCleanupEffect(target as NativeAdLoader)
            }
            3 -> {
                // True only for a Success whose status is IdleState; a null selection yields
                // false.
                return (selectorFor(target as Lens<*, *>).select.invoke(dao as AppState) as Success<*>?)?.status is Status.IdleState
            }
            else -> {
                val binding = dao as ComposeFooterBinding
                // target becomes the footer's content, wrapped with ContentLambda using 1.
                binding.footerContent.setContent(
                    composableLambdaInstance(
                        -678452022,
                        true,
                        ContentLambda(target as ComposableLambda, 1)
                    )
                )
                return Unit
            }
        }
    }
}
