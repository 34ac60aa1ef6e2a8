package ui

import app.atom.ErrorWithMsg
import app.atom.Outcome
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import com.seldavel.tallerio.LocData
import common.LeafletSelectors
import common.accommodate
import common.keyedProperty
import common.singleProperty
import core.EventType
import core.LeafletDealsInitial
import core.LeafletDealsProperty
import core.LeafletDetailE
import core.TallerioSimilarE
import core.LoggerE
import core.SimilarTallerioInitial
import core.SimilarTallerioProperty
import core.isPremiumCom as isPremium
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
) : (Pair<Outcome<*>?, LocData>) -> qg.c_2<*> {

    /**
     * First is the category outcome, which may be null; second is the location used to scope
     * similar tallerio.
     */
    override fun invoke(values: Pair<Outcome<*>?, LocData>): qg.c_2<*> {
        val outcome = values.first
        val locData = values.second
        // Stays this pair of nulls unless a category loads successfully.
        var leafletSimilar: qg.c_2<*> = zg.j(Pair(null, null))
        when (outcome) {
            is Outcome.Failure -> {
                // Category state invalid
                LoggerE.Log(
                    EventType.ERROR_LEAFLET_DETAIL_DATA_NOT_AVAILABLE,
                    ScreenType.LEAFLET_DETAIL,
                    mapOf(
                        "call_place" to "category_part",
                        "error_message" to (outcome.value as ErrorWithMsg).error.message()
                    )
                )
                ViewUtils.runOnMainThread(binding.onBackPressAction())
            }
            is Outcome.Success -> {
                // Notify loaded
                ViewUtils.runOnMainThread(binding.onContentLoadedAction())
                // Load content
                val category = outcome.value as Category?
                if (category != null) {
                    // The same filter keys both the load request and the selected state, so the
                    // state read matches what was requested.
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
                    leafletSimilar = AppGlobals.selectState(
                        keyedProperty(
                            SimilarTallerioProperty,
                            SimilarTallerioInitial
                        ).accommodate(filter)
                    ).d(TallerioPartnerEventResetMapper(filter))
                }
            }
            // No outcome yet: show loading and request the leaflet detail by its ID.
            null -> {
                ViewUtils.runOnMainThread(binding.onContentLoading())
                AppGlobals.checkNotFull(LeafletDetailE.Load(bundle.leafletID))
            }
        }

        // Detail for this leaflet is paired with the shared deals state.
        val leafletWithDeals = db.c_2.b(
            AppGlobals.selectState(LeafletSelectors.leafletDetail().accommodate(bundle.leafletID)),
            AppGlobals.selectState(singleProperty(LeafletDealsProperty, LeafletDealsInitial))
        )
        val adsStates = qg.c_2.m(
            vg.c_2(
                activity.adsStates,
                androidx.compose.ui.graphics.colorspace.d_2(ListIdentity)
            )
        )
        val showAllTallerio = activity.showAllTallerio
        val leafletSettings = AppGlobals.selectState(LeafletSelectors.leafletSettings())
        val premium = isPremium
        val combiner = db.a_2(db.d_2.x)

        // Six states merge into one stream; similar tallerio is the null pair unless a category
        // loaded.
        return qg.c_2.m(
            vg.c_2(
                listOf(
                    leafletWithDeals,
                    adsStates,
                    leafletSimilar,
                    showAllTallerio,
                    leafletSettings,
                    premium
                ),
                k3.j(combiner)
            )
        )
    }
}
