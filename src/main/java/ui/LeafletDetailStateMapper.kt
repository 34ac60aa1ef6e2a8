/*
 * Turns a category outcome and a location into one stream of six leaflet detail screen states. A
 * failed outcome is logged and runs the back action. A successful one reports content loaded and,
 * if it holds a category, requests similar tallerio for a category-and-location filter and watches
 * that filter's state. A null outcome shows loading and requests the leaflet detail. Each branch
 * returns the same six-way combination, which emits only after every source has emitted once and
 * then on any change.
 */
package ui

import app.atom.ErrorWithMsg
import app.atom.Outcome
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import com.seldavel.tallerio.LocData
import app.atom.IdleResult
import com.seldavel.common.functional.Tuple
import core.AppState
import core.EventType
import core.LeafletDetailE
import core.TallerioSimilarE
import core.LoggerE
import core.premiumSourceFromState
import helpers.Selectors
import rx.Observable
import core.model.Category
import databinding.TallerioScreenBinding
import app.events.AppGlobals
import ui.screens.ScreenType
import app.activity.ViewUtils

/**
 * Combines the leaflet detail state with the similar tallerio of its category.
 *
 * Similar tallerio are requested only once the category is loaded.
 */
class LeafletDetailStateMapper(
    private val bundle: LeafletBundle,
    private val activity: LeafletDetailActivity,
    private val binding: TallerioScreenBinding,
) : (Pair<Outcome<*, *>?, LocData>) -> Observable<Tuple<Any?, Any?, Any?, Any?, Any?, Any?>> {

    /**
     * First is the category outcome, which may be null; second is the location used to scope
     * similar tallerio.
     */
    override fun invoke(values: Pair<Outcome<*, *>?, LocData>): Observable<Tuple<Any?, Any?, Any?, Any?, Any?, Any?>> {
        val outcome = values.first
        val locData = values.second
        // This default keeps the third slot fed when no category is loaded, so the combined stream
        // does not wait forever for similar tallerio.
        var leafletSimilar: Observable<*> = Observable.just(Pair(null, null))
        when (outcome) {
            is Outcome.Failure<*> -> {
                // Category state invalid
                LoggerE.Log(
                    EventType.ERROR_LEAFLET_DETAIL_DATA_NOT_AVAILABLE,
                    ScreenType.LEAFLET_DETAIL,
                    mapOf(
                        "call_place" to "category_part",
                        "error_message" to (outcome.value as ErrorWithMsg).error.message
                    )
                )
                ViewUtils.runOnMainThread(binding.onBackPressAction())
            }
            is Outcome.Success<*> -> {
                // Notify loaded
                ViewUtils.runOnMainThread(binding.onContentLoadedAction())
                // Load content
                val category = outcome.value as Category?
                if (category != null) {
                    // The same filter value is used to dispatch the load and to look up
                    // similarTallerio, so the two must match by equality for the loaded data to be
                    // found.
                    val filter = TallerioFilter(
                        LeafletFilterType.CategoryFilter(category.id),
                        locData.countryID,
                        locData.cityID
                    )
                    AppGlobals.checkNotFull(
                        TallerioSimilarE.Load(
                            filter,
                            category.id
                        )
                    )
                    // Until the store holds an entry for this filter the selector yields
                    // IdleResult, so this source emits at once. Each value then passes through
                    // TallerioPartnerEventResetMapper built with the same filter.
                    leafletSimilar = AppGlobals.selectState(
                        Selectors.bindValue { it.similarTallerio[filter] ?: IdleResult }
                    ).map(TallerioPartnerEventResetMapper(filter))
                }
            }
            null -> {
                ViewUtils.runOnMainThread(binding.onContentLoading())
                // The load is keyed by the bundle's leaflet id, which is the same key read from
                // leafletDetails below.
                AppGlobals.checkNotFull(LeafletDetailE.Load(bundle.leafletID))
            }
        }

        val leafletWithDeals = Observable.combineLatest(
            AppGlobals.selectState(Selectors.bindValue { it.leafletDetails[bundle.leafletID] }),
            AppGlobals.selectState(Selectors.bindValue(AppState::leafletDeals))
        ) { detail, deals -> Pair(detail, deals) }
        // Merges all ad state streams into one list that is emitted again whenever any single ad
        // state changes.
        val adsStates = Observable.combineLatest(activity.adsStates) { states -> states.toList() }
        val showAllTallerio = activity.showAllTallerio
        val leafletSettings = AppGlobals.selectState(Selectors.bindValue(AppState::localCards))
        val premium = AppGlobals.selectState(Selectors.bindValue { it.premiumSourceFromState() })

        // Six states merge into one stream; similar tallerio is the null pair unless a category
        // loaded.
        return Observable.combineLatest(
                listOf(
                    leafletWithDeals,
                    adsStates,
                    leafletSimilar,
                    showAllTallerio,
                    leafletSettings,
                    premium
                )
        ) { states -> Tuple(states[0], states[1], states[2], states[3], states[4], states[5]) }
    }
}
