package onboarding

import androidx.compose.runtime.MutableState
import core.AppState
import core.model.CountryID
import app.atom.TypedBase

class SelectedCityLookup(
    val countryState: MutableState<CountryID>,
) : Function1<AppState, TypedBase> {

    override fun invoke(it: AppState): TypedBase {
        // The country is read at each call, and a null lookup result makes the cast throw.
        return it.cityList[countryState.value] as TypedBase
    }
}
