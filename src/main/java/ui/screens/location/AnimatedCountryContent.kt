/*
 * Draws the city part of the location screen, which the activity places inside an animated block
 * under the country search. The class holds the screen's shared state holders. Its city search
 * callbacks write the typed text, the field's focus and the picked city back into them, so the
 * activity and the list helpers see every change at once. A spinner covers the search while the
 * city list for the chosen country is still loading.
 */
package ui.screens.location

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import core.CityID
import core.CityList
import core.model.CountryID
import search.CitySearch
import sk.kimbinogreen.kimbino.R
import app.atom.ErrorWithMsg as LoadError
import app.atom.TypedBase as Loadable
import app.atom.isPending

/**
 * cityList is null while no country is selected. The four MutableState fields are the activity's
 * remembered holders and are not copies.
 */
class AnimatedCountryContent(
    private val isComingFromOnboarding: Boolean,
    private val selectedCityID: MutableState<CityID?>,
    private val citySearchText: MutableState<String>,
    private val cityFocus: MutableState<FocusState?>,
    private val cityList: Loadable<LoadError, CityList>?,
    private val selectedCountryID: MutableState<CountryID?>,
    private val controlledCountryID: MutableState<CountryID?>,
) {

    /**
     * Declared on AnimatedVisibilityScope so the activity can call it from inside its
     * AnimatedVisibility block through run.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column {
            Spacer(modifier = Modifier.size(16.dp))

            // The connector picture appears only in the settings flow. It turns green once a city
            // is chosen and stays grey while selectedCityID is null.
            if (!isComingFromOnboarding) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    Image(
                        painterResource(
                            if (selectedCityID.value != null) {
                                R.drawable.connector_green_icon
                            } else {
                                R.drawable.connector_grey_icon
                            },
                        ),
                        null,
                        Modifier.wrapContentSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }

            Box {
                // Arguments are positional. The flag after the selected country is true only once
                // a country is picked. Writing cityFocus here drives the activity's "active"
                // state, which decides whether the city list is shown.
                CitySearch(
                    Modifier.padding(horizontal = 32.dp),
                    citySearchText.value,
                    { citySearchText.value = it },
                    { cityFocus.value = it },
                    selectedCountryID.value,
                    selectedCountryID.value != null,
                    controlledCountryID.value,
                    selectedCityID.value,
                    { selectedCityID.value = it },
                )

                // The spinner shows only for a pending list. A null list (no country) or a loaded
                // one gives no spinner, because null?.isPending() is null and not true.
                if (cityList?.isPending() == true) {
                    CircularProgressIndicator(Modifier.size(32.dp).align(Alignment.Center))
                }
            }
        }
    }
}
