/*
 * Wraps a stored call so Compose can rerun it. Kind 0 casts first and second to CountryID and
 * CityList and calls pickCity. Any other kind casts them to String and ForgotPasswordModel and
 * calls ForgotPasswordContent, so mismatched arguments throw.
 */
package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.screens.onboarding.ForgotPasswordModel
import core.CityList
import core.model.CountryID

class ComposableDispatchLambda(
    val changedBits: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, scopeChanged: Int) {
        when (kind) {
            0 -> {
                pickCity(first as CountryID, second as CityList, composer, updateChangedFlags(changedBits or 1))
            }
            else -> {
                ForgotPasswordContent(first as String, second as ForgotPasswordModel, composer, updateChangedFlags(changedBits or 1))
            }
        }
    }
}
