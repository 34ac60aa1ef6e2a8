/*
 * Recompose callback that redraws OnboardingSeparator with the captured elevation, setting the
 * lowest bit of the captured changed flags.
 */
package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SpacerContentLambda(
    private val elevation: Float,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        OnboardingSeparator(elevation, composer, updateChangedFlags(changed or 1))
    }
}
