/*
 * Builds the favourites lazy list from state captured at construction: a lazy list calls invoke
 * with its scope, which adds the shop row, then the tallerio items chosen by cityMode, then
 * placeholder rows while loading. The load and retry actions passed to the sections carry the same
 * filter, and section titles come from the shared title state as read during each build.
 */
package ui.screens.tabTallerio

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.seldavel.tallerio.TallerioFilter
import app.atom.Content
import app.atom.TypedBase
import app.atom.ErrorWithMsg
import app.atom.isPending
import app.atom.timedValueOrNull
import categorydetail.components.cityHeaderIfPossible
import core.model.LeafletThumbnail
import core.model.Shop
import core.shops.ShopsFilter
import favourites.tallerio.FavouriteTallerioSingletons
import navigation.ShopDetailTab
import ui.LeafletWrapper
import ui.tallerioDuplet
import ui.generalTallerio as tallerioSection
import ui.placeholderItems
import ui.shopsContentRow
import kotlin.jvm.functions.Function1

/**
 * Item builder for the favourites list. The shop row comes first, then tallerio, then placeholders
 * while loading.
 */
class FavoritesListContent(
        private val shops: List<Shop>?,
        private val shopsFilter: ShopsFilter,
        private val context: Context,
        private val tallerio: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>,
        private val cityMode: Boolean,
        private val cityFilter: TallerioFilter,
        private val listState: LazyListState,
        private val wrapper: LeafletWrapper,
        private val title: MutableState<String>,
        private val filter: TallerioFilter
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // The row is added even without shops; a null list becomes a null shopsState, not an empty
        // Content.
        scope.shopsContentRow(
                shopsState = shops?.let { Content(it) },
                shopsFilter = shopsFilter,
                launchedFrom = ShopDetailTab.LeafletThumbnailFavorites,
                context = context
        )


        // Items appear only when timedValueOrNull gives a value, and only the city branch passes
        // that value on, to tallerioDuplet.
        tallerio.timedValueOrNull()?.let {
            if (cityMode) {
                scope.cityHeaderIfPossible(cityFilter, listState)
                scope.tallerioDuplet(it, "_city_tallerio", title.value)
                scope.tallerioSection(wrapper, listState, LoadFavoriteTallerioAction(filter), title.value)
            } else {
                // Outside city mode there is no city header or duplet, only the general section
                // with a retry action.
                scope.tallerioSection(wrapper, listState, RetryLoadFavoritesAction(filter), title.value)
            }

        }

        // This check does not depend on the value check above, so if both hold, the placeholders
        // follow the loaded items.
        if (tallerio.isPending()) {
            scope.item(key = "NavigationHeaderRow_placeholder", content = FavouriteTallerioSingletons.titleLambda)
            scope.placeholderItems(title.value)
        }
    }

}
