/*
 * Recompose callback that redraws OnboardingLocationContent, passing the captured changed flags
 * with their lowest bit set.
 */
package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class OnboardingRecomposeLambda(
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        OnboardingLocationContent(composer, updateChangedFlags(changed or 1))
    }
}
