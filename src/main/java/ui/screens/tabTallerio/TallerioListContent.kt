/*
 * Adds the tallerio list's items to a LazyListScope from one loading result. A present value emits
 * the list sections, and showCityTallerio can put a city header and city block before them. A
 * pending result adds a title row and placeholder items. Both parts can be emitted in one call
 * when a value is present while a load is still pending.
 */
package ui.screens.tabTallerio

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.isPending
import app.atom.timedValueOrNull
import categorydetail.components.cityHeaderIfPossible

import com.seldavel.tallerio.TallerioFilter

import core.model.LeafletThumbnail

import favourites.tallerio.TallerioSingletons

import ui.LeafletWrapper
import ui.tallerioDuplet
import ui.tallerioSectionAutoLoad
import ui.placeholderItems

class TallerioListContent(
    val tallerioResult: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>,
    val showCityTallerio: Boolean,
    val filter: TallerioFilter,
    val listState: LazyListState,
    val wrapper: LeafletWrapper,
    val onFullyVisible: MutableState<String>,
) {

    operator fun invoke(scope: LazyListScope) {
        // Inside apply, this is the loaded thumbnail list; when timedValueOrNull gives null, no
        // section is emitted.
        tallerioResult.timedValueOrNull()?.apply {
            // Only this branch puts the city header and the city tallerio, keyed with
            // "_city_tallerio", before that section.
            if (showCityTallerio) {
                scope.cityHeaderIfPossible(
                    filter,
                    listState
                )
                scope.tallerioDuplet(
                    this,
                    "_city_tallerio",
                    onFullyVisible.value
                )
                scope.tallerioSectionAutoLoad(
                    wrapper,
                    listState,
                    onFullyVisible.value
                )
            } else {
                scope.tallerioSectionAutoLoad(
                    wrapper,
                    listState,
                    onFullyVisible.value
                )
            }
        }
        if (tallerioResult.isPending()) {
            scope.item(key = "NavigationHeaderRow_placeholder", content = TallerioSingletons.titleLambda)
            // onFullyVisible is read once per call, here and above, so a later change reaches the
            // list only when invoke runs again.
            scope.placeholderItems(
                openTimestamp = onFullyVisible.value
            )
        }
    }
}
