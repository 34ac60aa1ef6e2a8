/*
 * Builds the shops section of a lazy list. It first adds a content row with a title, an action
 * that opens shops under a top-shops filter for the user's country, and a shops row. A sticky
 * header and a tallerio duplet follow when the shops state holds a value. Title and placeholder
 * items are added while the state is pending. The current category from categoryState is read at
 * build time, so rebuilding is what reflects a category change.
 */
package ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.seldavel.tallerio.LocData
import core.shops.ShopFilterType
import core.shops.ShopsFilter
import app.tallerio.Event as LeafletEvent
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.isPending
import app.atom.timedValueOrNull
import sk.kimbinogreen.kimbino.R
import favourites.tallerio.FavouriteTallerioSingletons
import ui.screens.tab_home.tapHome_ContentRow as addTapHomeContentRow

class ShopsListContent(
    private val locData: LocData,
    private val shopsState: TypedBase<ErrorWithMsg, LeafletEvent>,
    private val context: Context,
    private val listState: LazyListState,
    private val categoryState: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A new filter is built on each invocation from locData.countryID. The same instance goes
        // to both the open action and the shops row.
        val shopsFilter = ShopsFilter(locData.countryID, ShopFilterType.Top())
        scope.addTapHomeContentRow(
            R.string.category_detail_shops_title,
            OpenShopsAction(context, shopsFilter),
            16.dp,
            10.dp,
            false,
            tapHomeShopsRow(shopsState, shopsFilter, context)
        )
        val timedValue: LeafletEvent? = this.shopsState.timedValueOrNull()
        if (timedValue != null) {
            // The sticky header key differs from the placeholder key
            // "NavigationHeaderRow_placeholder", so both can sit in the list together.
            scope.stickyHeader(
                key = "NavigationHeaderRow_",
                content = TallerioStickyHeader(timedValue.eventTallerio, listState)
            )
            // The duplet is built from the event's tallerio data under the "_general_tallerio"
            // key, filtered by the current category value.
            scope.tallerioDuplet(
                this.shopsState.timedValueOrNull()?.eventTallerio,
                "_general_tallerio",
                categoryState.value
            )
        }
        // This check is separate from the one above, so a pending state that still holds a value
        // shows both the tallerio and the loading placeholders.
        if (shopsState.isPending()) {
            scope.item(
                key = "NavigationHeaderRow_placeholder",
                content = FavouriteTallerioSingletons.titleLambda
            )
            // The placeholder items also follow the current category value.
            scope.placeholderItems(categoryState.value)
        }
    }
}
