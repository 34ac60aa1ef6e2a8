/*
 * Composable that passes its enabled flag, title, and back, next and country-selected callbacks
 * straight to useMyCurrentLocationMainItem and adds no logic of its own.
 */
package onboarding

import androidx.compose.runtime.Composable
import core.model.CountryID

class CountryPickerContent(
    val isEnabled: Boolean,
    val title: String,
    val onBack: () -> Unit,
    val onNext: () -> Unit,
    val onCountrySelected: (CountryID) -> Unit,
) {

    @Composable
    operator fun invoke() {
        useMyCurrentLocationMainItem(
            enabled = isEnabled,
            title = title,
            onBack = onBack,
            onNext = onNext,
            onCountrySelected = onCountrySelected,
        )
    }
}
