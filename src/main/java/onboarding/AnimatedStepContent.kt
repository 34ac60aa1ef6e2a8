/*
 * Composable body that chooses the location step from stepState: the country picker while the
 * state is PickCountry, or the city picker while it holds a CitySelection. The country handler is
 * given the same countryState and stepState, so choosing a country changes what the next
 * recomposition shows.
 */
package onboarding

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import core.model.CountryID

class AnimatedStepContent(
    val stepState: MutableState<LocationUiState>,
    val countryState: MutableState<CountryID>,
    val context: Context,
) {

    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        stepMode: LocationUiState,
    ) {
        if (stepState.value == LocationState.PickCountry) {
            val country = countryState.value
            // remember keeps one handler instance across recompositions instead of building a new
            // one each time.
            val onCountry = remember {
                CountrySelectedHandler2(
                    countryState,
                    stepState
                )
            }

            // A new ApiClient is built from context every time this branch recomposes.
            pickCountry(
                country = country,
                onCountry = onCountry,
                countryPickerClient = ApiClient(context)
            )
        } else if (stepState.value is CitySelection) {
            // The value was already checked to be a CitySelection; if the cast gives null, nothing
            // is drawn.
            val stepState1 = stepState.value as? CitySelection
            if (stepState1 != null) {
                val cityList = stepState1.cityList
                val countryId = stepState1.countryID
                pickCity(
                    countryID = countryId,
                    cityList = cityList
                )
            }
        }
    }
}
