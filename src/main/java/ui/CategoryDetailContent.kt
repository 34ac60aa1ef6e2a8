package ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.seldavel.tallerio.TallerioFilter

import core.model.LeafletThumbnail
import core.model.Shop
import core.shops.ShopsFilter

import navigation.ShopDetailTab
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.isPending
import app.atom.timedValueOrNull
import categorydetail.components.cityHeaderIfPossible

class CategoryDetailContent(
    private val shopsState: TypedBase<ErrorWithMsg, List<Shop>>,
    private val shopsFilter: ShopsFilter,
    private val context: Context,
    private val tallerioState: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>,
    private val showCityTallerio: Boolean,
    private val tallerioFilter: TallerioFilter,
    private val listState: LazyListState,
    private val wrapper: LeafletWrapper,
    private val titleState: MutableState<String>,
) : (LazyListScope) -> Unit {

    /**
     * Emits items in this order: shops row, then tallerio, then placeholders. Leaflet content and
     * placeholders can appear together when a value exists and loading is still pending.
     */
    override fun invoke(lazyScope: LazyListScope) {
        val scope = lazyScope
        val ctx = context
        scope.shopsContentRow(shopsState, shopsFilter, ShopDetailTab.CategoryDetail, ctx)
        val leafletList = tallerioState.timedValueOrNull()
        if (leafletList != null) {
            val leafletHelper = wrapper
            // The city header and the "_city_tallerio" duplet come before the auto-loading
            // section, only when city tallerio are shown.
            if (showCityTallerio) {
                scope.cityHeaderIfPossible(tallerioFilter, listState)
                scope.tallerioDuplet(leafletList, "_city_tallerio", titleState.value)
                scope.tallerioSectionAutoLoad(leafletHelper, listState, titleState.value)
            } else {
                scope.tallerioSectionAutoLoad(leafletHelper, listState, titleState.value)
            }
        }
        if (tallerioState.isPending()) {
            // Keys in a lazy list must be unique, so this fixed key allows only one such header
            // per list.
            scope.item(key = "NavigationHeaderRow_placeholder", content = ComposableSingletons.tallerioTitleContent)
            scope.placeholderItems(titleState.value)
        }
    }
}
