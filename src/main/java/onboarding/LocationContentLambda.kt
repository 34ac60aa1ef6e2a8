/*
 * Drives a two-step location picker: locationState is either LocationState.Default, which shows
 * pickCountry, or a CitySelection holding a country and its cities, which shows pickCity. Choosing
 * a country stores it in countryId. Its city list then comes from the pickCountry callback or from
 * the cityList lookup, and an effect moves the screen into CitySelection once that list exists.
 * The system back key and the toolbar back action share one rule: with no initial country they
 * return from cities to countries, otherwise they finish the Activity. The title and heading texts
 * follow the current state.
 */
package onboarding

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.atom.Content
import app.atom.selectCom as selectByKey
import app.theme.typography
import app.compose.ContentScope
import app.theme.tint
import core.CityList
import core.model.CountryID
import sk.kimbinogreen.kimbino.R

internal val LocationContentLambda: @Composable ContentScope.() -> Unit = {
    val context = LocalContext.current
    val initialCountryId = remember<String?> { null }
    val locationState: MutableState<LocationState> = remember {
        mutableStateOf(
            if (initialCountryId != null) CitySelection(CountryID(initialCountryId), CityList(emptyList()))
            else LocationState.Default
        )
    }
    val countryId: MutableState<CountryID?> = remember { mutableStateOf(initialCountryId?.let { CountryID(it) }) }
    val koinApp = countryId.value?.let { selectByKey(it) { (cityList[it] as? Content)?.value } }
    LaunchedEffect(Unit) { }
    LaunchedEffect(koinApp, initialCountryId) {
        val country = countryId.value
        if (koinApp != null && country != null) {
            locationState.value = CitySelection(country, koinApp)
        }
    }
    // Back returns to the country step, or leaves the screen
    BackHandler {
        // Resetting countryId along with the state matters because pickCountry receives
        // countryId.value as its current choice.
        if (locationState.value is CitySelection && initialCountryId == null) {
            locationState.value = LocationState.Default
            countryId.value = null
        } else {
            (context as? Activity)?.finish()
        }
    }
    Column(
        modifier= Modifier.fillMaxHeight(),
        verticalArrangement= Arrangement.Top,
        horizontalAlignment= Alignment.CenterHorizontally,
    ) {
        // In Default this is null, so toolbarBlack gets no back action; in CitySelection it
        // repeats the BackHandler logic.
        val onBack: (() -> Unit)? = when (locationState.value) {
            is CitySelection -> {
                {
                    if (initialCountryId == null) {
                        locationState.value = LocationState.Default
                        countryId.value = null
                    } else {
                        (context as? Activity)?.finish()
                    }
                }
            }
            LocationState.Default -> null
        }
        toolbarBlack(locationState.value.titleRes, 2, tint, onBack)

        Spacer(modifier= Modifier.height(20.dp),)
        Text(
            text= stringResource(
                when (locationState.value) {
                    LocationState.Default -> R.string.onboarding__add_your_location
                    is CitySelection -> R.string.onboarding__choose_your_city
                }
            ),
            fontSize= 36.sp,
            fontWeight= FontWeight.Bold,
            textAlign= TextAlign.Center,
            lineHeight= 44.sp,
        )
        Spacer(modifier= Modifier.height(12.dp),)
        Text(
            text= stringResource(R.string.onboarding__add_your_location_message),
            modifier= Modifier.padding(horizontal = 16.dp).padding(bottom = 12.dp),
            style= typography().subtitle1.copy(color= tint, textAlign= TextAlign.Center, lineHeight= 20.sp),
        )
        AnimatedContent(
            targetState= locationState.value,
            label= "",
        ) { state ->
            when (state) {
                // The first callback casts id to CountryID, so any other type throws. A null list
                // leaves the screen in Default for the effect above to advance. The second
                // callback jumps straight to CitySelection with an empty CityList.
                LocationState.Default -> pickCountry(
                    countryId.value,
                    { id: Any?, list: Any? ->
                        countryId.value = id as CountryID
                        if (list != null) locationState.value = CitySelection(id, list as CityList)
                    },
                    { id: CountryID -> locationState.value = CitySelection(id, CityList(emptyList())) }
                )
                is CitySelection -> pickCity(state.countryID, state.cityList)
            }
        }
    }
}
