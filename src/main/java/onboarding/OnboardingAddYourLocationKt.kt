/*
 * Builds the onboarding location screens in Compose: a searchable country picker, a searchable
 * city picker, and the rows that offer the device location in its several states. In both pickers
 * the typed query is normalized and matched against each normalized name. The matches are sorted
 * and split into names that start with the query and names that only contain it, listed in that
 * order under a search field stacked over the list. On the country screen a location permission
 * grant runs CountryLocationCallback, which writes the detected country code and a done flag into
 * state shared with CountryListBuilder; useMyCurrentLocationMainItem reads both to pick the offer,
 * error or unsupported row. When a country id is given, the country screen also watches that
 * country's city list in app state and shows a loading overlay while it is pending.
 */
package onboarding

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import activity.findActivityContext
import app.activity.toAppCompatActivity as findAppCompatActivity
import app.ui.screens.onboarding.OnboardingAddYourLocation
import app.atom.isPending
import app.atom.selectCom as selectByKey
import app.theme.ColorPalette
import app.compose.disposeEffect
import app.compose.withSnackbarHost
import tallerio.mapTallerio
import location.rememberLocationRequester
import strings.localizedString
import app.ui.common2.TextFieldComponents
import app.theme.typography
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.NavigationBackIcon

import core.CityID
import core.CityList
import core.model.CountryID

import java.util.Locale

import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.atom.ErrorWithMsg
import app.atom.IdleResult
import app.atom.TypedBase
import app.core.OfferistaE
import app.events.AppGlobals
import core.AppState
import geo.awaitLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import shared.Text as SharedText
import shared.resolve

import sk.kimbinogreen.kimbino.R

import ui.Country
import ui.CountryList
import ui.TextNormalizer
import ui.countries as countryList

@Composable
public fun onboardingAddYourLocationContent() {
    val lambda = LocationContentLambda

    withSnackbarHost(lambda)
}

/**
 * Top bar of the onboarding steps. The back icon is composed only when onBack is non-null, so
 * passing null hides it. The progress bar is aligned to the centre of the same 52 dp box and does
 * not move when the icon is absent, because the two overlap rather than sit in a row.
 */
@Composable
fun toolbarBlack(progress: Int, max: Int, color: Color, onBack: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        if (onBack != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                NavigationBackIcon(onBack, color)
            }
        }
        animatedProgressBar(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = 16.dp)
                .width(56.dp)
                .height(8.dp),
            progress = progress,
            max = max
        )
    }
}

@Composable
fun animatedProgressBar(modifier: Modifier, progress: Int, max: Int) {
    // Clamps out-of-range input before dividing. For example, progress 7 with max 4 becomes 4 and
    // gives a full bar, and -2 becomes 0 and gives an empty one, so the fill never overflows its
    // track.
    val coerced = progress.coerceIn(0, max)
    val fraction = coerced.toFloat() / max
    // The fill eases to each new fraction over 500 ms instead of jumping. Going from step 1 of 4
    // to step 2 slides the fraction from 0.25 to 0.5.
    val animatedFraction by animateFloatAsState(
        targetValue = fraction,
        animationSpec = tween(durationMillis = 500),
        label = ""
    )
    // The outer box is the grey track and the inner black box is the filled part. Clipping both to
    // the same 4 dp corners keeps the fill's ends rounded at any width.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorPalette.surface)
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .fillMaxHeight()
                .fillMaxWidth(animatedFraction)
                .background(Color.Black)
        )
    }
}

/**
 * Country picker. It keeps the search query, an error text, the detected country code and a flag
 * that a location attempt has finished. From these it filters, sorts and partitions countryList
 * for CountryListBuilder. When id is non-null it also selects that country's city list from app
 * state and hands it to CityListSelectionAction, which is rebuilt whenever the id, the atom or
 * either callback changes.
 */
@Composable
fun pickCountry(
    id: CountryID?,
    onCountrySelected: (Any?, Any?) -> Unit,
    onCityListLoaded: (CountryID) -> Unit
) {
    val context = LocalContext.current
    val controller = LocalSoftwareKeyboardController.current
    val manager = LocalFocusManager.current

    val query = remember { mutableStateOf("") }
    val errorText = remember { mutableStateOf(null as String?) }
    val activity = context.findAppCompatActivity()
    val scope = rememberCoroutineScope()
    // Written only by CountryLocationCallback. hasCurrentLocation becomes true once an attempt
    // ends, even when no code was found, so the two together tell "not tried", "found" and
    // "failed" apart.
    val currentCountryCode = remember { mutableStateOf(null as String?) }
    val hasCurrentLocation = remember { mutableStateOf(false) }
    // The returned requester is what the current-location row calls; the permission answer then
    // arrives in CountryLocationCallback as a Boolean.
    val locationRequester = rememberLocationRequester(
        CountryLocationCallback(scope, hasCurrentLocation, activity, currentCountryCode)
    )

    val listState = rememberLazyListState()

    // Keyed on listState only. The query is a MutableState read when the effect runs, so the
    // object need not be rebuilt for each keystroke.
    val scrollOnQuery = remember(listState) {
        ScrollToTopOnEmptyQuery(listState, query)
    }

    // The single-key overload applies here: query.value is the key and scrollOnQuery is the effect
    // body, so the scroll check restarts on every change of the text.
    LaunchedEffect(
        query.value,
        scrollOnQuery
    )

    // The query and every name go through the same normalizer, and contains is called with
    // ignoreCase false, so any case folding has to come from normalizeSearchText. An empty query
    // is contained in every name, so it matches every country.
    val normalizedQuery: String = TextNormalizer.normalizeSearchText(query.value)
    // Worked case, with already normalized names. Query "sl" over ["slovakia", "brasil",
    // "slovenia"] keeps all three, sorts them by CountryNameComparator, then partitions them into
    // first = slovakia and slovenia (starting with "sl") and second = brasil. partition keeps the
    // sorted order inside each part.
    val partitioned: Pair<List<Country>, List<Country>> = countryList
        .filter { country: Country ->
            TextNormalizer.normalizeSearchText(
                localizedString(country.name, context)
            ).contains(normalizedQuery, ignoreCase = false)
        }
        // Leaves out the detected country while no query is typed
        .filter { country: Country ->
            if (hasCurrentLocation.value && query.value.isEmpty()) {
                // A null detected code equals no country code, so nothing is dropped after a
                // failed lookup. Once any text is typed, the detected country comes back and can
                // be found by search.
                country.code != currentCountryCode.value
            } else {
                true
            }
        }
        .sortedWith(CountryNameComparator(context))
        .partition { country: Country ->
            startsWith(
                TextNormalizer.normalizeSearchText(
                    localizedString(country.name, context)
                ), normalizedQuery, false
            )
        }

    // Null when no country is chosen, which turns the loading overlay off. The selector is
    // remembered per id, so the same selector object is reused across recompositions.
    val cityListAtom = id?.let {
        val selector = remember(it) { CountryCityListSelector(it) }
        selectByKey(it, selector)
    }

    // A new initializer is built whenever the id or the keyboard controller changes, and
    // disposeEffect is keyed on the same id.
    val initAction = remember(
        id,
        controller
    ) {
        AddYourLocationInitializer(id, controller, errorText)
    }

    disposeEffect(
        id,
        initAction
    )

    val cityListAction = remember(
        id,
        cityListAtom,
        onCountrySelected,
        onCityListLoaded
    ) {
        CityListSelectionAction(cityListAtom, id, onCountrySelected, onCityListLoaded)
    }

    disposeEffect(
        cityListAtom,
        cityListAction
    )

    // Not remembered, so a new handler instance is created on every recomposition.
    val onCountryClick = CountrySelectedHandler(manager, controller, context, onCountrySelected)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(8.dp))
        // The Box stacks its children. The list is drawn first, the search field over it, and the
        // loading indicator over both. The 20 dp top padding plus 46 dp content padding start the
        // first row below the field, while scrolled rows can pass under it.
        Box(contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.padding(top = 20.dp),
                state = listState,
                contentPadding = PaddingValues(top = 46.dp),
                content = CountryListBuilder(
                    normalizedQuery,
                    partitioned.first,
                    partitioned.second,
                    locationRequester,
                    onCountryClick,
                    hasCurrentLocation,
                    currentCountryCode,
                    id,
                    manager,
                    controller
                )
            )
            TextFieldComponents.blackInputField(
                modifier = Modifier.fillMaxWidth(),
                value = query.value,
                onValueChange = { q: String ->
                    query.value = q
                },
                label = stringResource(id = R.string.onboarding__search_country),
                error = errorText.value,
                trailingIcon = SearchIconLambda
            )
            // Shows only while a city list atom exists and is pending; with no chosen country the
            // elvis gives false.
            FullscreenLoadingIndicator(
                cityListAtom?.isPending() ?: false
            )
        }
    }
}

/**
 * City picker for one country. It selects a city from app state through mapTallerio(id) and
 * filters list.cityList by the query. That selected city is left out of the unsearched list, and
 * the list jumps to the top when the city changes or the query is cleared. Cities that start with
 * the query come first, and duplicates by id are removed before the list is built.
 */
@Composable
fun pickCity(id: CountryID, list: CityList) {
    val context = LocalContext.current
    val controller = LocalSoftwareKeyboardController.current
    val manager = LocalFocusManager.current

    val pendingCity = remember { mutableStateOf(null as CityID?) }
    val query = remember { mutableStateOf("") }

    // Remembered per id, so switching country builds a new selector and selectByKey reads a
    // different slice of app state.
    val selector = remember(id) {
        mapTallerio(id)
    }
    val selectedCity = selectByKey(
        id,
        selector
    )

    val scope = rememberCoroutineScope()
    val activity = context.findAppCompatActivity()

    val locationRequester = rememberLocationRequester(
        LocationPermissionCallback(scope, activity, id)
    )

    val listState = rememberLazyListState()

    val initAction = remember(
        id,
        controller
    ) {
        CityGeoLoadAction(id, controller)
    }

    disposeEffect(
        id,
        initAction
    )

    // The effect object captures the selected city by value rather than as State, so it must be
    // rebuilt whenever that value changes. The LaunchedEffect below is keyed on the same value and
    // restarts with it.
    val scrollOnSelected = remember(selectedCity, listState) {
        ScrollToTopIfSelected(selectedCity, listState)
    }

    LaunchedEffect(
        selectedCity,
        scrollOnSelected
    )
    // Same pattern as on the country screen: the query is read as State inside, so only listState
    // is a key.
    val scrollOnQuery = remember(listState) {
        ScrollToTopIfEmptyEffect(listState, query)
    }

    LaunchedEffect(
        query.value,
        scrollOnQuery
    )

    // Built afresh on each recomposition; pendingCity is the state it receives.
    val onCityClick = CitySelectedHandler(controller, manager, context, pendingCity)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(8.dp))

        Box(contentAlignment = Alignment.TopStart) {

            val normalizedQuery = TextNormalizer.normalizeSearchText(query.value)
            // Worked case, with already normalized names. Query "al" over ["balko", "alba"] keeps
            // both, sorts them by CityNameComparator, and partitions them into first = alba, which
            // starts with "al", and second = balko. The selected city is matched by name rather
            // than by id, so any city entry carrying that name is dropped while the query is
            // empty.
            val partitioned: Pair<List<CityID>, List<CityID>> = list.cityList
                .filter { city ->
                    TextNormalizer.normalizeSearchText(city.name).contains(normalizedQuery, ignoreCase = false)
                }
                // Leaves out the selected city while no query is typed
                .filterNot { city ->
                    selectedCity != null && query.value.isEmpty() && city.name == selectedCity.name
                }.sortedWith(CityNameComparator()).partition { city ->
                    startsWith(
                        TextNormalizer.normalizeSearchText(city.name), normalizedQuery, false
                    )
                }

            // The first partition is placed before the second, as on the country screen. For
            // example, first [A] and second [B, C] give [A, B, C]. distinctBy keeps
            // the first entry for each id, so a city repeated in list.cityList shows once, at its
            // earliest position.
            val cityList: List<CityID> = (partitioned.first + partitioned.second).distinctBy { city -> city.id }

            // If the only city left is the selected one and no query is typed, the filter empties
            // the list and this branch shows the empty-search text. The current-location row
            // reaches the screen only through CityListContent, so it is not composed in that case.
            if (!cityList.isEmpty()) {
                LazyColumn(
                    modifier = Modifier.padding(top = 20.dp),
                    state = listState,
                    contentPadding = PaddingValues(top = 46.dp),
                    content = CityListContent(
                        selectedCity,
                        cityList,
                        query,
                        { clickableUseMyCurrentLocationItem(onClick = locationRequester) },
                        onCityClick
                    )
                )
            } else {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        text = stringResource(id = R.string.search_empty_text),
                        style = typography().body1.copy(
                            color = ColorPalette.textPrimary,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 20.sp
                        )
                    )
                }
            }

            // Drawn after the list so it sits on top. Unlike the country field, it has no error
            // text.
            TextFieldComponents.blackInputField(
                modifier = Modifier.fillMaxWidth(),
                value = query.value,
                onValueChange = { q: String ->
                    query.value = q
                },
                label = stringResource(id = R.string.onboarding__search_city),
                trailingIcon = SearchIconAltLambda
            )
        }
    }
}

/**
 * Shared row of every location card. The left side shows an optional icon and the title. The right
 * side shows a black pill only when onClick is non-null, and the pill holds text only when
 * subtitle is also non-null, so onClick without subtitle gives an empty clickable pill. The
 * caller's modifier is added after fillMaxWidth.
 */
@Composable
fun baseLocationItem(
    modifier: Modifier,
    @DrawableRes icon: Int? = null,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Without an icon there is no leading 16 dp spacer, which is why cityItem and
                // useMyClosestCityItem add their own start padding.
                icon?.let { iconResId ->
                    Spacer(Modifier.width(16.dp))
                    Image(
                        painter = painterResource(iconResId),
                        contentDescription = title,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                }
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = title,
                    style = typography().body1.copy(
                        color = ColorPalette.textPrimary,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
            // Only this pill is clickable, not the whole row; rows that must react to a tap
            // anywhere add clickable through the modifier.
            onClick?.let { clickAction ->
                Row(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.Black)
                        .clickable(onClick = clickAction),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    subtitle?.let { subtitleText ->
                        Text(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            text = subtitleText,
                            style = typography().subtitle2.copy(
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Rounded surface card without a pill. The clip comes before the caller's modifier, so a clickable
 * passed in has its ripple cut to the 16 dp corners.
 */
@Composable
fun locationItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String
) {
    baseLocationItem(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.surface)
            .then(modifier),
        icon = icon,
        title = title,
        subtitle = null,
        onClick = null
    )
}

/**
 * remember(onClick) keeps the same wrapper lambda while onClick is unchanged, so the clickable
 * modifier does not change on every recomposition.
 */
@Composable
fun clickableUseMyCurrentLocationItem(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val clickAction = remember(onClick) { { onClick() } }
    locationItem(
        modifier = modifier.clickable(onClick = clickAction).then(modifier),
        icon = R.drawable.ic_current_location,
        title = stringResource(id = R.string.onboarding__use_my_current_location)
    )
}

/**
 * The clickable comes after the clip and before the padding, so the whole rounded card reacts to
 * taps with a rounded ripple. The 16 dp start padding stands in for the spacer that an icon would
 * bring.
 */
@Composable
fun cityItem(modifier: Modifier = Modifier, title: String, onClick: () -> Unit) {
    baseLocationItem(
        modifier
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.surface)
            .then(modifier)
            .clickable(onClick = remember(onClick) { { onClick() } })
            .padding(start = 16.dp),
        icon = null,
        title = title,
        subtitle = null,
        onClick = null
    )
}

/**
 * Card shown when the detected country is supported. The header always uses the current-location
 * icon and text, so the icon parameter only sets the lower row, which shows the flag, the country
 * name and a continue pill that runs onClick.
 */
@Composable
fun useMyCurrentLocationItem(@DrawableRes icon: Int, title: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        baseLocationItem(
            modifier = Modifier,
            icon = R.drawable.ic_current_location,
            title = stringResource(id = R.string.onboarding__use_my_current_location),
            subtitle = null,
            onClick = null
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = ColorPalette.divider,
        )
        baseLocationItem(
            modifier = Modifier,
            icon = icon,
            title = title,
            subtitle = stringResource(id = R.string.location_settings__continue),
            onClick = onClick
        )
    }
}

/**
 * Card shown when a country code was detected but matches no CountryList entry. A warning panel,
 * tinted at 24% alpha with a solid warning border, asks the user to pick from the list below.
 */
@Composable
fun currentLocationNotSupportedItem() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        baseLocationItem(
            modifier = Modifier,
            icon = R.drawable.ic_current_location,
            title = stringResource(id = R.string.onboarding__use_my_current_location),
            subtitle = null,
            onClick = null
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(ColorPalette.warning.copy(alpha = 0.24f))
                .border(
                    width = 1.dp,
                    color = ColorPalette.warning,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(0.dp),
                text = stringResource(id = R.string.onboarding_country_not_supported),
                style = typography().body1.copy(
                    color = ColorPalette.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp
                )
            )
            Text(
                modifier = Modifier.padding(0.dp),
                text = stringResource(id = R.string.onboarding__select_country_from_list_below),
                style = typography().body1.copy(
                    color = ColorPalette.textPrimary,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                )
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Error card with a try-again pill. The default text is the generic try-again message, and callers
 * pass a more specific SharedText, which is resolved against the current context.
 */
@Composable
fun currentLocationError(
    text: SharedText = SharedText.Resource(R.string.onboarding__error_try_again),
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        baseLocationItem(
            modifier = Modifier,
            icon = R.drawable.ic_current_location,
            title = stringResource(id = R.string.onboarding__use_my_current_location),
            subtitle = null,
            onClick = null
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(ColorPalette.error.copy(alpha = 0.24f))
                .border(
                    width = 1.dp,
                    color = ColorPalette.error,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(start = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a null icon the title starts at the panel's 16 dp start padding, so it lines up
            // with the explanation text below.
            baseLocationItem(
                modifier = Modifier,
                icon = null,
                title = stringResource(id = R.string.onboarding_something_went_wrong),
                subtitle = stringResource(id = R.string.onboarding__try_again),
                onClick = onClick,
            )
            Text(
                modifier = Modifier.padding(
                    end = 12.dp
                ),
                text = text.resolve(LocalContext.current),
                style = typography().body1.copy(
                    color = ColorPalette.textPrimary,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                )
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Same layout as useMyCurrentLocationItem, except that the lower row has no icon and gets 16 dp
 * start padding to line up its title.
 */
@Composable
fun useMyClosestCityItem(onClick: () -> Unit, title: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorPalette.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        baseLocationItem(
            modifier = Modifier,
            icon = R.drawable.ic_current_location,
            title = stringResource(id = R.string.onboarding__use_my_current_location),
            subtitle = null,
            onClick = null
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = ColorPalette.divider,
        )
        baseLocationItem(
            modifier = Modifier.padding(start = 16.dp),
            icon = null,
            title = title,
            subtitle = stringResource(id = R.string.location_settings__continue),
            onClick = onClick
        )
    }
}

/**
 * Picks the current-location row from two state values. With no finished attempt it shows the
 * tappable offer. With a code that matches a CountryList entry it shows that country with a
 * continue pill, and with an unmatched code it shows the unsupported card. With no code it shows
 * an error, with a service-off message when both GPS and network providers are disabled.
 */
@Composable
fun useMyCurrentLocationMainItem(
    hasLocation: Boolean,
    countryCode: String?,
    onUseCurrent: () -> Unit,
    onLocationSettings: () -> Unit,
    onCountrySelected: (CountryID) -> Unit
) {
    if (hasLocation) {
        if (countryCode != null) {
            // Both sides are lowercased, so a detected "SK" matches an entry coded "sk" and the
            // reverse.
            val matchedCountry: CountryList? =
                CountryList.entries.find { country ->
                    country.code.lowercase() == countryCode.lowercase()
                }

            if (matchedCountry != null) {
                val displayName = stringResource(id = matchedCountry.nameIntRes)
                // Entries without their own flag get the placeholder circle, so the row always has
                // an icon.
                val flagRes = matchedCountry.flagIntRes
                    ?: R.drawable.flag_circle_placeholder

                val onSelect = remember(matchedCountry, onCountrySelected) {
                    CountrySelectAction(onCountrySelected, matchedCountry)
                }

                useMyCurrentLocationItem(
                    flagRes,
                    displayName,
                    onSelect
                )
            } else {
                currentLocationNotSupportedItem()
            }
        } else {
            val context = LocalContext.current
            // Provider state is read while composing and is not observed, so turning location on
            // elsewhere changes this text only at the next recomposition.
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                // Both error branches retry through onLocationSettings; CountryListBuilder decides
                // there whether to open the system settings or request the location again.
                val onRetry = remember(onLocationSettings) {
                    { onLocationSettings() }
                }

                currentLocationError(
                    text = SharedText.Resource(R.string.onboarding__location_service_not_available),
                    onClick = onRetry
                )
            } else {
                val onRetry = remember(onLocationSettings) {
                    { onLocationSettings() }
                }

                currentLocationError(onClick = onRetry)
            }
        }
    } else {
        val onClick = remember(onUseCurrent) {
            { onUseCurrent() }
        }

        clickableUseMyCurrentLocationItem(onClick = onClick)
    }
}

/**
 * Returns the country code of the first address for the location, or null. The lookup uses the
 * synchronous getFromLocation, which blocks, so CountryLocationCallback calls it on
 * Dispatchers.IO. maxResults is 1, since only the first address is read.
 */
fun reverseGeocodeCountryCode(location: Location, context: Context): String? {
    val lat = location.latitude
    val lng = location.longitude
    return try {
        val geocoder = Geocoder(context, Locale.getDefault())

        @Suppress("DEPRECATION")
        val addresses: List<Address>? = geocoder.getFromLocation(lat, lng, 1)

        // A null or empty result gives null, the same value callers get when the lookup fails.
        if (addresses != null && addresses.isNotEmpty()) {
            addresses.get(0).countryCode
        } else {
            null
        }
    } catch (ex: Exception) {
        timber.log.Timber.e("Geocoder error: $ex")
        null
    }
}

/**
 * Starts the add-your-location activity from the activity context that findActivityContext
 * returns. Any exception from the launch is caught and dropped, so a failed start does nothing and
 * throws nothing to the caller.
 */
fun Context.openAddYourLocation() {
    val activityContext = findActivityContext()
    try {
        activityContext.startActivity(
            Intent(
                activityContext,
                OnboardingAddYourLocation::class.java
            )
        )
    } catch (ignored: Exception) {
    }
}

/** Whether [text] starts with [prefix]; the country and city lists put such matches first. */
private fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
    text.startsWith(prefix, ignoreCase)

/**
 * After the location permission answer: on a grant, finds the device location and its country
 * code. A device with no location gives a null code, which the current-location row shows as an
 * error. A denied permission changes nothing.
 */
private class CountryLocationCallback(
    val scope: CoroutineScope,
    val hasCurrentLocation: MutableState<Boolean>,
    val activity: AppCompatActivity,
    val currentCountryCode: MutableState<String?>,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A denial returns before anything is launched, so hasCurrentLocation stays false and the
        // row keeps offering the request.
        if (!granted) return
        scope.launch {
            val code = try {
                val location = awaitLocation(activity)
                // If awaitLocation or this call throws, the catch below makes the code null and
                // the geocode is skipped.
                AppGlobals.checkNotFull(OfferistaE.SetDeviceLocation(location))
                // The geocode runs on the IO dispatcher because it blocks; its result returns to
                // scope's context, where the state is written.
                withContext(Dispatchers.IO) { reverseGeocodeCountryCode(location, activity) }
            } catch (e: Exception) {
                Log.e("LocationPermissionLogic", "Error getting location: $e")
                null
            }
            // Lowercased with Locale.ROOT, so "SK" is stored as "sk". The filter in pickCountry
            // compares country.code to this value exactly, while useMyCurrentLocationMainItem
            // lowercases both sides.
            currentCountryCode.value = code?.lowercase(Locale.ROOT)
            // Set even when the code is null, so a failed attempt moves the row to its error state
            // rather than back to the offer.
            hasCurrentLocation.value = true
        }
    }
}

/** Scrolls the list back to the top once the query is cleared. */
private class ScrollToTopOnEmptyQuery(
    val listState: LazyListState,
    val query: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scrollToTopIfEmptyEffect(listState, query)
}

/** The city screen's name for [ScrollToTopOnEmptyQuery]. */
private class ScrollToTopIfEmptyEffect(
    val listState: LazyListState,
    val query: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scrollToTopIfEmptyEffect(listState, query)
}

/** Jumps to the top when a closest city is known. */
private class ScrollToTopIfSelected(
    val selectedCity: CityID?,
    val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scrollToTopIfSelected(selectedCity, listState)
}

/** Selects the city list of one country: IdleResult until it is requested. */
private class CountryCityListSelector(
    val countryId: CountryID,
) : (AppState) -> TypedBase<ErrorWithMsg, CityList> {
    /**
     * A country with no entry in cityList yields IdleResult rather than null, so callers such as
     * isPending always get a result object.
     */
    override fun invoke(state: AppState): TypedBase<ErrorWithMsg, CityList> =
        state.cityList[countryId] ?: IdleResult
}

/** Runs when the country picker opens or its country changes: hides the keyboard, clears the error. */
private class AddYourLocationInitializer(
    val countryId: CountryID?,
    val keyboardController: SoftwareKeyboardController?,
    val errorText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The controller may be null; the safe call then skips hiding the keyboard, and the error
        // is still cleared.
        keyboardController?.hide()
        errorText.value = null
    }
}

/**
 * The country list: with no query typed, the current-location row first; then the countries whose
 * name starts with the query, then those that only contain it.
 */
private class CountryListBuilder(
    val query: String,
    val startMatches: List<Country>,
    val otherMatches: List<Country>,
    val requestLocation: () -> Unit,
    val onCountrySelected: (CountryID) -> Unit,
    val hasCurrentLocation: MutableState<Boolean>,
    val currentCountryCode: MutableState<String?>,
    val selectedId: CountryID?,
    val focusManager: FocusManager,
    val keyboardController: SoftwareKeyboardController?,
) : (LazyListScope) -> Unit {
    /**
     * Fills the LazyColumn. The current-location row comes first only when the query is empty,
     * followed by one card per country, the starts-with matches before the contains-only matches.
     */
    override fun invoke(scope: LazyListScope) {
        if (query.isEmpty()) {
            // contentType lets the list reuse compositions only among items of the same kind, so
            // the location row and country cards are not recycled into each other.
            scope.item(contentType = "CurrentLocation") {
                // Read here, inside the item, because onLocationSettings runs later from a click
                // and needs a context to reach the location service.
                val context = LocalContext.current
                useMyCurrentLocationMainItem(
                    hasLocation = hasCurrentLocation.value,
                    countryCode = currentCountryCode.value,
                    onUseCurrent = requestLocation,
                    onLocationSettings = {
                        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                            !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        ) {
                            // With both providers off, the user is sent to the system location
                            // settings; a failed launch is caught and ignored.
                            try {
                                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            } catch (ignored: Exception) {
                            }
                        } else {
                            // Otherwise the done flag is cleared first, which puts the row back to
                            // its offer state, and a new request follows; CountryLocationCallback
                            // sets the flag again when that attempt ends.
                            hasCurrentLocation.value = false
                            requestLocation()
                        }
                    },
                    onCountrySelected = onCountrySelected
                )
                Spacer(Modifier.height(8.dp))
            }
        }
        for (country in startMatches + otherMatches) {
            // The country code is the item key. It keeps each card's remembered click action with
            // its country as filtering reorders the list, and Compose requires keys to be unique,
            // so countryList must not hold two entries with the same code.
            scope.item(key = country.code, contentType = "CountryItem") {
                // Rebuilt only when the country or the selected id changes.
                val onClick = remember(country, selectedId) {
                    CountrySelectedAction(country, selectedId, onCountrySelected, focusManager, keyboardController)
                }
                // Countries without a flag get the placeholder circle icon.
                locationItem(
                    modifier = Modifier.clickable(onClick = onClick),
                    icon = country.flag ?: R.drawable.flag_circle_placeholder,
                    title = stringResource(id = country.name)
                )
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
