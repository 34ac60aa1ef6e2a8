/*
 * Composes the whole home tab inside a ComposeView and wires it to the store. On each pass it
 * reads store slices with select and selectKeyed, derives the favourite shops from all shops and
 * the favourite ids, and remembers selectors and actions keyed on the filter or country they
 * capture, so they are rebuilt only when that input changes. Remembered MutableState holders are
 * created once and shared between actions, effects and HomeTabContent, which lets a remembered
 * action see values written on later passes. Effects and change handlers follow, then the optional
 * premium sheet, and finally a RefreshableBox that combines the loading flags and runs the
 * remembered refresh.
 */
package ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.core.parser.a_2
import app.core.LocationData
import com.seldavel.tallerio.TallerioFilter
import com.seldavel.tallerio.LocData
import common.DataLambda
import common.FilterLambda
import core.KeyedSelector
import core.PremiumSource
import core.currentLocData
import core.model.CountryID
import core.premiumSourceOf
import core.shops.ShopFilterType
import core.shops.ShopsE
import core.shops.ShopsFilter
import derived.FavoriteShopsFilter
import dialogs.PendingStateAction
import dialogs.infoModalBottomSheet
import effects.dispatchOnce
import effects.onChange
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import notifications.NotificationPermissionEffect
import refresh.RefreshableBox
import sk.kimbinogreen.kimbino.R
import store.PendingRequest
import app.atom.TypedBase
import store.derive
import store.isLoading
import store.select
import store.selectKeyed
import tabs.TabAction
import wrappers.ActionWrapper

class HomeComposeContent(
    val view: ComposeView
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 0xb and comparing to 0x2 keeps the previous output only when the composer
        // is also skipping. For example, changed 0x2 skips, 0x6 also masks to 0x2 and skips, and
        // 0x3 composes.
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1200822821,
                    changed,
                    -1,
                    "ui.inflateTabHome.<anonymous>.<anonymous> (tab_home.kt:101)"
                )
            }
            // Creates a coroutine scope tied to this composition position on the first pass and
            // reuses it afterwards. It is handed to HomeTabContent.
            var scopeSlot = composer.rememberedValue()
            if (scopeSlot === Composer.Empty) {
                scopeSlot = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeSlot)
            }
            val scope = scopeSlot as CoroutineScope
            val localContext: Context = composer.consume(LocalContext)
            val toolbarState = select<LocationData>(LocationDataSelector, composer, 6)
            val shopEListState = select<Map<*, *>>(HomeMapSelector, composer, 6)
            // Both holders survive recompositions, starting as null and false. refreshing and
            // swipingTallerio are later shared with the two launched effects.
            composer.startReplaceGroup(959214257)
            var refreshingSlot = composer.rememberedValue()
            if (refreshingSlot === Composer.Empty) {
                refreshingSlot = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(refreshingSlot)
            }
            val refreshing = refreshingSlot as MutableState<Any?>
            var swipingSlot = a_2.d(composer, 959216871)
            if (swipingSlot === Composer.Empty) {
                swipingSlot = mutableStateOf(false)
                composer.updateRememberedValue(swipingSlot)
            }
            val swipingTallerio = swipingSlot as MutableState<Boolean>
            composer.endReplaceGroup()
            // Restored from saved instance state when available, with InitialSavedState supplying
            // the starting value. With an empty inputs array it is never reset by a key change.
            val filledItems: MutableState<*> = rememberSaveable(arrayOf<Any>(), InitialSavedState, composer, 56)
            val countryID = select<CountryID>(CountryIdSelector, composer, 6)
            val retailersState = select<TypedBase<*, *>>(HomeStateSelector, composer, 6)
            val favouriteShopIds = select<Set<*>>(FavoriteShopIdsSelector, composer, 6)
            // Built anew on each pass from the current country with the Favorite filter type, and
            // passed on to HomeTabContent.
            val shopsFilter = ShopsFilter(countryID, ShopFilterType.Favorite())
            val locData: LocData = currentLocData(composer)
            composer.startReplaceGroup(959236408)
            // composer.changed compares countryID with the value stored on the previous pass, and
            // the selector is rebuilt only on a difference or on the first pass. While the country
            // stays the same, select receives the same selector instance.
            val countryChanged = composer.changed(countryID)
            var shopsSelectorSlot = composer.rememberedValue()
            if (countryChanged || shopsSelectorSlot === Composer.Empty) {
                shopsSelectorSlot = ShopsForCountrySelector(countryID)
                composer.updateRememberedValue(shopsSelectorSlot)
            }
            val shopsSelector = shopsSelectorSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            val shopsState = select<TypedBase<*, *>>(shopsSelector, composer, 0)
            // The favourite subset is derived from the shop list and the favourite id set. Both
            // are passed as inputs alongside the FavoriteShopsFilter built from them.
            val favouriteShopsState = derive<TypedBase<*, *>>(
                shopsState,
                favouriteShopIds,
                FavoriteShopsFilter(2, shopsState, favouriteShopIds),
                composer,
                64
            )
            // Recomputed from the preset and location data on every pass. The remembered selector
            // and reload action below are keyed on it by equality, so an equal filter reuses them.
            val tallerioFilter: TallerioFilter = HomeFilters.tallerioFilter(HomeFilters.tallerioPreset, locData)
            composer.startReplaceGroup(959262028)
            val tallerioFilterChanged = composer.changed(tallerioFilter)
            var tallerioSelectorSlot = composer.rememberedValue()
            if (tallerioFilterChanged || tallerioSelectorSlot === Composer.Empty) {
                tallerioSelectorSlot = KeyedSelector(tallerioFilter, 2)
                composer.updateRememberedValue(tallerioSelectorSlot)
            }
            val tallerioSelector = tallerioSelectorSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            val tallerioState = selectKeyed<TypedBase<*, *>>(tallerioFilter, tallerioSelector, composer, 0)
            val homeTallerioFilter: TallerioFilter = HomeFilters.homeTallerioFilter(HomeFilters.homePreset, locData)
            // Only the country taken from locData keys this lookup, while its selector is rebuilt
            // whenever locData as a whole compares unequal.
            val locCountryID = locData.countryID
            composer.startReplaceGroup(959270893)
            val locDataChanged = composer.changed(locData)
            var locSelectorSlot = composer.rememberedValue()
            if (locDataChanged || locSelectorSlot === Composer.Empty) {
                locSelectorSlot = DataLambda(locData, 5)
                composer.updateRememberedValue(locSelectorSlot)
            }
            val locSelector = locSelectorSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            val favoriteTallerioState = selectKeyed<TypedBase<*, *>>(locCountryID, locSelector, composer, 0)
            val categories = select<TypedBase<*, *>>(CategoriesStateSelector, composer, 6)
            val bottomBarNav = select<BottomBarNav>(BottomBarNavSelector, composer, 6)
            val premiumSource: PremiumSource = premiumSourceOf(composer)
            // Creates five holders, all starting empty, once at fixed keys. RefreshHomeAction,
            // PendingStateAction and HomeTabContent receive these same objects, so they share one
            // set of values.
            composer.startReplaceGroup(959283957)
            var leafletDetailSlot = composer.rememberedValue()
            if (leafletDetailSlot === Composer.Empty) {
                val newLeafletDetail = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(newLeafletDetail)
                leafletDetailSlot = newLeafletDetail
            }
            val leafletDetail = leafletDetailSlot as MutableState<Any?>
            var leafletIdentitySlot = a_2.d(composer, 959286773)
            if (leafletIdentitySlot === Composer.Empty) {
                leafletIdentitySlot = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(leafletIdentitySlot)
            }
            val leafletIdentity = leafletIdentitySlot as MutableState<Any?>
            var shopSlot = a_2.d(composer, 959289589)
            if (shopSlot === Composer.Empty) {
                shopSlot = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(shopSlot)
            }
            val shop = shopSlot as MutableState<Any?>
            var reloadActionSlot = a_2.d(composer, 959292405)
            if (reloadActionSlot === Composer.Empty) {
                reloadActionSlot = mutableStateOf<Function0<Unit>?>(null)
                composer.updateRememberedValue(reloadActionSlot)
            }
            val reloadAction = reloadActionSlot as MutableState<Function0<Unit>?>
            var tutorialSlot = a_2.d(composer, 959295152)
            if (tutorialSlot === Composer.Empty) {
                tutorialSlot = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(tutorialSlot)
            }
            val tutorialOnHomeAction = tutorialSlot as MutableState<Any?>
            composer.endReplaceGroup()
            val leafletCarouselState: LazyListState = rememberLazyListState(0, 0, composer, 0, 3)
            // True while any of the four store states is loading or the tutorial holder contains a
            // PendingRequest. For example, everything loaded except categories gives true, and
            // everything loaded with the holder null gives false.
            val isRefreshing = isLoading(tallerioState) || isLoading(favoriteTallerioState) ||
                isLoading(categories) || isLoading(favouriteShopsState) ||
                (tutorialOnHomeAction.value as PendingRequest?) != null
            composer.startReplaceGroup(959305131)
            val homeFilterChanged = composer.changed(homeTallerioFilter)
            var refreshSlot = composer.rememberedValue()
            if (homeFilterChanged || refreshSlot === Composer.Empty) {
                // Rebuilt only when homeTallerioFilter changes. The state holders passed in are
                // the same remembered objects on every pass.
                refreshSlot = RefreshHomeAction(homeTallerioFilter, leafletDetail, leafletIdentity, shop, reloadAction)
                composer.updateRememberedValue(refreshSlot)
            }
            val refresh = refreshSlot as Function0<Unit>
            composer.endReplaceGroup()
            dispatchOnce(ShopsE.Load, composer, 6)
            composer.startReplaceGroup(959316228)
            val homeFilterChanged1 = composer.changed(homeTallerioFilter)
            var homeSelectorSlot = composer.rememberedValue()
            if (homeFilterChanged1 || homeSelectorSlot === Composer.Empty) {
                homeSelectorSlot = FilterLambda(homeTallerioFilter, 3)
                composer.updateRememberedValue(homeSelectorSlot)
            }
            val homeSelector = homeSelectorSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            val homeTallerioState = selectKeyed<TypedBase<*, *>>(homeTallerioFilter, homeSelector, composer, 0)
            // Not remembered, so a new handler for the current context and home filter is built on
            // every pass and handed to HomeTabContent.
            val leafletClickHandler = LeafletClickHandler(localContext, homeTallerioFilter)
            composer.startReplaceGroup(959324007)
            val tallerioFilterChanged1 = composer.changed(tallerioFilter)
            var reloadSlot = composer.rememberedValue()
            if (tallerioFilterChanged1 || reloadSlot === Composer.Empty) {
                reloadSlot = ReloadTallerioAction(tallerioFilter)
                composer.updateRememberedValue(reloadSlot)
            }
            val reload = reloadSlot as Function0<Unit>
            composer.endReplaceGroup()
            // Written on every composition, so the holder always carries the reload for the
            // current tallerioFilter. Actions remembered once read it from here rather than
            // keeping an old lambda.
            reloadAction.value = reload
            composer.startReplaceGroup(959327298)
            // Uses a non-short-circuit or, so both changed calls run and both stored keys are
            // updated each pass. With || instead, a change in retailersState would skip recording
            // the carousel state.
            val scrollKeysChanged = composer.changed(retailersState) or composer.changed(leafletCarouselState)
            var scrollEffectSlot = composer.rememberedValue()
            if (scrollKeysChanged || scrollEffectSlot === Composer.Empty) {
                scrollEffectSlot = ScrollToTopEffect(retailersState, leafletCarouselState, null)
                composer.updateRememberedValue(scrollEffectSlot)
            }
            val scrollEffect = scrollEffectSlot as suspend CoroutineScope.() -> Unit
            composer.endReplaceGroup()
            // Keyed on retailersState alone. A new value cancels the running block and launches
            // the current scrollEffect; otherwise the running block continues.
            LaunchedEffect(retailersState, scrollEffect, composer, 64)
            // Keyed on Unit, which is equal on every pass, so this key itself never reports a
            // change.
            onChange(Unit, InitialLoadAction, composer, 54)
            // Keyed on the current tab, with TabAction receiving the nav state and the home
            // tallerio state.
            onChange(bottomBarNav.tab, TabAction(1, bottomBarNav, homeTallerioState), composer, 0)
            composer.startReplaceGroup(959341857)
            // Remembered with no key, so it keeps the first reloadAction and shop holders. Those
            // holders are themselves remembered once, so it stays bound to the ones in use.
            var favoritesChangeSlot = composer.rememberedValue()
            if (favoritesChangeSlot === Composer.Empty) {
                favoritesChangeSlot = PendingStateAction(2, reloadAction, shop)
                composer.updateRememberedValue(favoritesChangeSlot)
            }
            val favoritesChange = favoritesChangeSlot as Function0<Unit>
            composer.endReplaceGroup()
            onChange(favouriteShopIds, favoritesChange, composer, 56)
            composer.startReplaceGroup(959346123)
            val premiumSourceChanged = composer.changed(premiumSource)
            var premiumActionSlot = composer.rememberedValue()
            if (premiumSourceChanged || premiumActionSlot === Composer.Empty) {
                premiumActionSlot = PremiumSourceAction(premiumSource)
                composer.updateRememberedValue(premiumActionSlot)
            }
            val premiumAction = premiumActionSlot as Function0<Unit>
            composer.endReplaceGroup()
            // premiumAction is rebuilt when premiumSource changes and is handed to onChange, keyed
            // on the shop map state.
            onChange(shopEListState, premiumAction, composer, 8)
            composer.startReplaceGroup(959349350)
            var categoryPinSlot = composer.rememberedValue()
            if (categoryPinSlot === Composer.Empty) {
                // Starts at 0. Its intValue keys the refresh-view effect, and the holder itself is
                // given to LocationEffect.
                categoryPinSlot = mutableIntStateOf(0)
                composer.updateRememberedValue(categoryPinSlot)
            }
            val categoryPinState = categoryPinSlot as MutableIntState
            composer.endReplaceGroup()
            val swiping = swipingTallerio.value
            // Restarted when either the swipe flag or the pin value changes, and reading intValue
            // here also subscribes this composition to that state. A new RefreshViewEffect is
            // built on each pass, but only the one launched at the last key change runs.
            LaunchedEffect(
                swiping,
                categoryPinState.intValue,
                RefreshViewEffect(view, refreshing, null),
                composer,
                512
            )
            val swiping1 = swipingTallerio.value
            // Keyed only on the swipe flag. A change in toolbarState alone does not restart the
            // running LocationEffect, which keeps the toolbarState it was launched with.
            LaunchedEffect(
                swiping1,
                LocationEffect(view, toolbarState, refreshing, swipingTallerio, categoryPinState, null),
                composer,
                64
            )
            val premiumDialogVisible = select<Boolean>(PremiumDialogVisibleSelector, composer, 6)
            composer.startReplaceGroup(959380413)
            // The sheet composes only while the store flag is true. Its title, text and button
            // come from string resources, and PremiumDialogAction gets the local context.
            if (premiumDialogVisible) {
                infoModalBottomSheet(
                    stringResource(R.string.premium_dialog_title, composer, 6),
                    stringResource(R.string.premium_dialog_text, composer, 6),
                    stringResource(R.string.premium_dialog_button, composer, 6),
                    R.drawable.ic_premium_gift_image_2,
                    PremiumDialogAction(localContext),
                    DismissPremiumDialogAction,
                    composer,
                    199680
                )
            }
            composer.endReplaceGroup()
            NotificationPermissionEffect(composer, 0)
            // Keyed on the nav state's login flow, with LoginFlowAction built fresh on each pass
            // from the nav state and context.
            onChange(bottomBarNav.loginFlow, LoginFlowAction(bottomBarNav, localContext), composer, 8)
            composer.startReplaceGroup(959457766)
            // Rebuilt only when refresh is, which happens only when homeTallerioFilter changes.
            val refreshChanged = composer.changed(refresh)
            var onRefreshSlot = composer.rememberedValue()
            if (refreshChanged || onRefreshSlot === Composer.Empty) {
                onRefreshSlot = ActionWrapper(refresh, 4)
                composer.updateRememberedValue(onRefreshSlot)
            }
            val onRefresh = onRefreshSlot as Function0<Unit>
            composer.endReplaceGroup()
            // The box receives isRefreshing and onRefresh. Its content lambda is remembered under
            // a fixed key and updated with the HomeTabContent built this pass, which carries the
            // states, filters, holders, scope and context.
            RefreshableBox(
                null,
                isRefreshing,
                false,
                onRefresh,
                rememberComposableLambda(
                    1380263516,
                    true,
                    HomeTabContent(
                        countryID,
                        leafletCarouselState,
                        retailersState,
                        favouriteShopsState,
                        shopsFilter,
                        tallerioState,
                        tallerioFilter,
                        homeTallerioState,
                        leafletClickHandler,
                        filledItems,
                        homeTallerioFilter,
                        categories,
                        refresh,
                        shop,
                        tutorialOnHomeAction,
                        scope,
                        localContext
                    ),
                    composer,
                    54
                ),
                composer,
                24576,
                5
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
