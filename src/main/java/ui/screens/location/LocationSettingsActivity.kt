/*
 * Hosts the location screen used both from settings and as an onboarding step. Composition builds
 * the screen's shared state holders and reads the stored location, branch flag, session and city
 * list from the store. It then hands these holders to the small helper classes that draw the grid
 * and the list, run the effects and handle the save and back actions. The two search fields' focus
 * states decide which panel is shown: the country grid, the city list, or the city section with
 * the save button. A separate effect keeps the push topic subscription in step with the current
 * and previous country.
 */
package ui.screens.location

import androidx.annotation.Keep
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.events.moshi
import app.atom.UserSession
import app.events.checkNotFull
import app.compose.ComposeActivity
import com.seldavel.tallerio.LocData
import com.seldavel.tallerio.TopicCountries
import com.google.firebase.messaging.FirebaseMessaging
import common.UnsubscribedTopic
import common.normalizeForSearch
import core.CityID
import core.CityList
import core.SessionState
import core.selectLocationData as loc
import core.model.CountryID
import app.events.AppGlobals.getAppFrom as services
import strings.localizedString
import logging.Logger
import search.Search
import sk.kimbinogreen.kimbino.R
import app.atom.ErrorWithMsg as LoadError
import app.atom.TypedBase as Loadable
import app.atom.timedValueOrNull as dataOrNull
import app.atom.selectCom
import ui.countries
import ui.countryTopic
import ui.subscribeToTopic
import util.inject
import util.settings
import widgets.CityLogo
import widgets.CountryLogo
import widgets.SaveLocation

@Keep
class LocationSettingsActivity : ComposeActivity() {
    /**
     * Calls the platform back handling that the overriding onBackPressed below would otherwise
     * hide.
     */
    val defaultBackBehaviour: () -> Unit = { super.onBackPressed() }
    /**
     * Replaced on every composition with the onboarding or settings behaviour. onBackPressed reads
     * it at press time, so it always uses the instance from the latest composition.
     */
    var backBehaviour: () -> Unit = defaultBackBehaviour

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // Despite its name this holds the FocusManager. The grid and the list use it to clear
        // focus after a pick.
        val focusRequester = LocalFocusManager.current

        // Both selections start as null. Outside onboarding LoadLocDataEffect fills them from the
        // stored location; during onboarding they stay empty until the user picks.
        val selectedCountryID = remember { mutableStateOf<CountryID?>(null) }
        // Starts as null, because the selection is still null here. CityResetEffect then keeps it
        // equal to the selected country.
        val controlledCountryID = remember { mutableStateOf(selectedCountryID.value) }
        val selectedCityID = remember { mutableStateOf<CityID?>(null) }

        // The flag comes as JSON in the intent extra keyed by the java.lang.Boolean class name. A
        // null parse result gives false, and any exception is logged and also gives false.
        val isComingFromOnboarding =
            try {
                moshi.fromJson(
                    inject(this).intent.getStringExtra(Boolean::class.javaObjectType.name),
                    Boolean::class.javaObjectType,
                ) ?: false
            } catch (e: Exception) {
                Logger.error(e)
                false
            }

        // The stored location as read during this composition. It is the baseline for the back
        // check and the "previous country" when saving.
        val initialData: LocData = loc()
        val topicCountries: TopicCountries = selectLocationTopicDataCom()
        val countryID = selectedCountryID.value ?: initialData.countryID

        // The selector reads selectedCountryID itself, falling back to initialData. It is
        // remembered per holder and data, so it is rebuilt only when the stored location object
        // changes.
        val branchesActive: Boolean =
            selectCom(
                countryID,
                remember(selectedCountryID, initialData) { BranchesActiveSelector(initialData, selectedCountryID) },
            )
        val sessionState: SessionState = selectCom(SessionSelector)

        val searchText = remember { mutableStateOf("") }
        val errorText = remember { mutableStateOf<String?>(null) }
        val citySearchText = remember { mutableStateOf("") }

        // No lookup is made while no country is picked. The resulting null also tells
        // CityListContent not to load anything.
        val cityList: Loadable<LoadError, CityList>? =
            if (selectedCountryID.value == null) {
                null
            } else {
                selectCom(
                    selectedCountryID.value ?: "",
                    remember(selectedCountryID) { SelectCityListLookup(selectedCountryID) },
                )
            }

        // False while the list is missing, pending, failed or empty. The city section needs both
        // this and active branches.
        val haveCities = cityList.dataOrNull()?.cityList?.isNotEmpty() ?: false
        val haveCitiesAndActiveBranches = haveCities && branchesActive

        // Countries matching the search, those starting with it first
        val search = searchText.value.normalizeForSearch()
        // With a normalized search of "sl", a country name starting with "sl" lands in the first
        // list, and one that has "sl" only in the middle lands in the second. An empty search puts
        // every country in the first list, alphabetically.
        val (availableCountries, unavailableCountries) =
            countries
                .filter { localizedString(this, it.name).normalizeForSearch().contains(search, false) }
                .sortedBy { localizedString(this, it.name).normalizeForSearch() }
                .partition { localizedString(this, it.name).normalizeForSearch().startsWith(search, false) }

        val gridState = rememberLazyGridState()
        val listState = rememberLazyListState()

        // "active" tracks the city field's focus and searchFocused tracks the country field's
        // focus. A null state counts as not focused in every check below.
        val active = remember { mutableStateOf<FocusState?>(null) }
        val searchFocused = remember { mutableStateOf<FocusState?>(null) }

        // Attached to the country search field. ContinueOnboardingAction requests it when the user
        // continues without a country.
        val focusSearch = remember { FocusRequester() }

        // Keyed on the selected value, so the effect restarts on every new country and loads that
        // country's cities. The first run with null does nothing.
        LaunchedEffect(
            selectedCountryID.value,
            remember(selectedCountryID, controlledCountryID, keyboardController, errorText) {
                CityResetEffect(selectedCountryID, keyboardController, controlledCountryID, errorText)
            },
        )

        // Restarts whenever the current or previous country in the store changes. If no topic was
        // saved yet, it subscribes to the current country's topic and saves it. Otherwise it
        // compares the current topic with the previous country's topic rather than with the saved
        // one. For example, previous country A and current country B: it unsubscribes from A's
        // topic when that is non-null, then subscribes to B's topic and saves it.
        LaunchedEffect(topicCountries) {
            val activity = this@LocationSettingsActivity
            val ct = topicCountries.countryID
            val prevCt = topicCountries.previousCountryID

            val newTopicToSub = countryTopic(ct)
            val previousTopic = countryTopic(prevCt)

            if (services(activity).io.loadPushNotificationCountryTopic() == null) {
                subscribeToTopic(activity, newTopicToSub)
                services(activity).io.savePushNotificationCountryTopic(newTopicToSub)
                Logger.log("TOPICS: Subscribed to new topic: $newTopicToSub, nothing was in shared prefs")
            } else {
                if (newTopicToSub != previousTopic) {
                    if (previousTopic != null) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(previousTopic)
                        Logger.log("TOPICS: Unsubscribed to new topic: $previousTopic")
                        UnsubscribedTopic(previousTopic)
                    }
                    Logger.log("TOPICS: not subscribed because it is null")

                    subscribeToTopic(activity, newTopicToSub)
                    services(activity).io.savePushNotificationCountryTopic(newTopicToSub)

                    Logger.log("TOPICS: Unsubscribed to new topic: $previousTopic")
                    Logger.log("TOPICS: Subscribed to new topic: $newTopicToSub")
                } else {
                    Logger.log("TOPICS: Subscribed to topic not changed. Current topic: $newTopicToSub")
                }
            }
        }

        // During onboarding back does nothing and the selections are not prefilled. In settings
        // the stored location is loaded once and back asks before dropping unsaved changes.
        if (isComingFromOnboarding) {
            backBehaviour = NoOpBackBehaviour
        } else {
            // The key is the constant false, so this runs once when this branch first enters
            // composition.
            LaunchedEffect(
                isComingFromOnboarding,
                remember(selectedCountryID, initialData, selectedCityID) {
                    LoadLocDataEffect(initialData, selectedCountryID, selectedCityID)
                },
            )

            backBehaviour =
                BackConfirmBehaviour(initialData, this@LocationSettingsActivity, selectedCountryID, selectedCityID)
        }

        // A Box so the save button can be aligned to the bottom on top of the column.
        Box {
            Column(modifier = Modifier.fillMaxSize()) {
                if (isComingFromOnboarding) {
                    // The onboarding banner collapses over one second as soon as either field
                    // gains focus, making room for the grid or list.
                    AnimatedVisibility(
                        visible = active.value?.hasFocus != true && searchFocused.value?.hasFocus != true,
                        enter = expandVertically(tween(1000)),
                        exit = shrinkVertically(tween(1000)),
                    ) {
                        BannerImage()
                    }
                }

                val modifer =
                    Modifier
                        .focusRequester(focusSearch)
                        .padding(start = 32.dp, top = 30.dp, end = 32.dp)

                // The country search field. Typing updates searchText, which re-filters the
                // countries on the next composition.
                Search(
                    modifer,
                    searchText.value,
                    remember(searchText) { SearchTextSetter(searchText) },
                    remember(searchFocused) { FocusStateSetter(searchFocused) },
                    errorText.value,
                    selectedCountryID.value,
                )
                // While the country search is focused the city section is removed. Otherwise it
                // appears only when cities exist and branches are active, fading in over 200 ms
                // after a 150 ms delay while sliding down from above.
                if (searchFocused.value?.hasFocus != true) {
                    AnimatedVisibility(
                        haveCitiesAndActiveBranches,
                        enter = fadeIn(tween(200, 150)).plus(
                            slideInVertically(
                                initialOffsetY = SlideInOffset,
                            ),
                        ),
                        exit = fadeOut().plus(slideOutVertically(tween(200, 200), SlideOutOffset)),
                    ) {
                        AnimatedCountryContent(
                            isComingFromOnboarding, selectedCityID, citySearchText, active, cityList, selectedCountryID,
                            controlledCountryID,
                        ).run { this@AnimatedVisibility.Content() }
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                // The logo headers appear under the same focus conditions as the grid and the list
                // they go with, and share their scroll states.
                if (searchFocused.value?.hasFocus == true) {
                    CountryLogo(gridState)
                }

                if (active.value?.hasFocus == true) {
                    CityLogo(listState)
                }

                if (searchFocused.value?.hasFocus == true) {
                    val modifiers = Modifier.padding(horizontal = 32.dp)

                    // Two fixed columns. The grid exists only while the country search has focus,
                    // and a pick clears that focus, which closes the grid.
                    LazyVerticalGrid(
                        GridCells.Fixed(2),
                        modifiers,
                        gridState,
                        content = CountryGridContent(
                            availableCountries,
                            unavailableCountries,
                            focusRequester,
                            keyboardController,
                            this@LocationSettingsActivity,
                            selectedCountryID,
                            selectedCityID,
                        ),
                    )
                }

                if (active.value?.hasFocus == true) {
                    // Shown while the city field has focus. CityListContent gets the same cityList
                    // value as the city section above, and may trigger its load.
                    LazyColumn(
                        Modifier.padding(horizontal = 32.dp),
                        listState,
                        content = CityListContent(
                            cityList,
                            this@LocationSettingsActivity,
                            citySearchText,
                            keyboardController,
                            focusRequester,
                            selectedCityID,
                            selectedCountryID,
                        ),
                    )
                }
            }

            // The save button shows only while neither field has focus, so it never covers the
            // grid or the list.
            if (active.value?.hasFocus != true && searchFocused.value?.hasFocus != true) {
                if (!isComingFromOnboarding) {
                    // The settings variant. The onboarding flag is passed as SaveLocationAction's
                    // enabled parameter.
                    SaveLocation(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 14.dp,
                                end = 16.dp,
                                bottom = 16.dp,
                            )
                            .align(Alignment.BottomCenter),
                        stringResource(R.string.location_settings__set),
                        backgroundColor =
                            colorResource(id = R.color.banner_green),
                        elevation =
                            ButtonDefaults.elevation(
                                defaultElevation = 4.dp,
                                pressedElevation = 2.dp,
                            ),
                        onSaveLocation =
                            SaveLocationAction(
                                initialData,
                                isComingFromOnboarding,
                                context,
                                sessionState,
                                this@LocationSettingsActivity,
                                selectedCountryID,
                                selectedCityID,
                            ),
                    )
                } else {
                    // The onboarding variant continues to the next onboarding step rather than
                    // saving and going back.
                    SaveLocation(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 14.dp,
                                end = 16.dp,
                                bottom = 16.dp,
                            )
                            .align(Alignment.BottomCenter),
                        stringResource(R.string.onboarding_set_location__continue),
                        backgroundColor =
                            colorResource(id = R.color.banner_green),
                        elevation =
                            ButtonDefaults.elevation(
                                defaultElevation = 4.dp,
                                pressedElevation = 2.dp,
                            ),
                        onSaveLocation =
                            ContinueOnboardingAction(
                                this@Box,
                                selectedCountryID,
                                this@LocationSettingsActivity,
                                initialData,
                                context,
                                selectedCityID,
                                focusSearch,
                                errorText,
                            ),
                    )
                }
            }
        }
    }

    /**
     * Delegates to whatever behaviour the latest composition installed.
     */
    override fun onBackPressed() {
        backBehaviour()
    }

    fun walkthroughFinished() {
        // Marks in the app settings that the first run is over, through the notFirstRun3 flag.
        settings(this).notFirstRun3 = true
    }
}

/** Puts this event on the app's event channel. */
internal fun UserSession.dispatch() = checkNotFull(this)

/**
 * The current country and the one before it, read from the store while composed. The push topic
 * subscription follows them.
 */
@Composable
internal fun selectLocationTopicDataCom(): TopicCountries =
    selectCom { TopicCountries(countryID, previousCountryID) }

/**
 * The picture at the top of the onboarding location step.
 */
@Composable
internal fun BannerImage() {
    // Fills the width at a fixed 160 dp height, cropping the picture to fit.
    Image(
        painterResource(R.drawable.onboard_image_3),
        null,
        Modifier
            .fillMaxWidth()
            .height(160.dp),
        contentScale = ContentScale.Crop,
    )
}
