package ui.screens.tabTallerio

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.TypedBase
import app.atom.statedValueOrNull
import app.toolbar.LazyListShadowDivider

import com.seldavel.tallerio.TallerioFilter

import core.SessionState
import core.model.LeafletThumbnail
import core.model.Shop
import core.shops.ShopsFilter

import favourites.tallerio.FavoritesEmptyPlaceholder

import ui.ErrorView
import ui.LeafletWrapper

import ui.screens.ScreenType

/**
 * Main content layer
 *
 * Responsibility
 * - [Column] fillMaxSize
 * - [Box] content layer
 * - [LazyColumn] list content
 * - [FavoritesEmptyPlaceholder] visible when logged out or without tallerio
 * - [ErrorView] visible on error
 * - [LazyListShadowDivider] divider bound to the list state
 */
@Composable
fun FavoriteTallerioContent(
    paddingValues: PaddingValues,
    listState: LazyListState,
    sessionState: SessionState,
    tallerio: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>,
    activity: MyFavoriteActivity,
    scrollBehavior: TopAppBarScrollBehavior,
    shops: List<Shop>,
    shopsFilter: ShopsFilter,
    context: Context,
    favoritesOnly: Boolean,
    tallerioFilter: TallerioFilter,
    leafletWrapper: LeafletWrapper,
    searchText: MutableState<String>,
    favoritesFilter: TallerioFilter,
    onRefresh: MutableState<() -> Unit>,
) {
	/**
	 * Main content layer
	 */
	Column(
		modifier = Modifier
			.fillMaxSize(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		/**
         * Content container with overlay divider
         */
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            /**
			 * List content layer
             */
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(start = 0.dp, top = 14.dp, end = 0.dp, bottom = 72.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                /**
                 * Favorites list content
                 */
                FavoritesListContent(
                    shops = shops,
                    shopsFilter = shopsFilter,
                    context = context,
                    tallerio = tallerio,
                    cityMode = favoritesOnly,
                    cityFilter = tallerioFilter,
                    listState = listState,
                    wrapper = leafletWrapper,
                    title = searchText,
                    filter = favoritesFilter,
                )(this)
            }

            /**
			 * Favorites empty placeholder
			 */
            if (sessionState == SessionState.Unlogged || (tallerio is Content && tallerio.value.isEmpty())) {
                // Drawn after the list inside the Box, so the placeholder covers it. A logged-out
                // session shows it even when tallerio loaded. Keying remember on activity keeps
                // one callback instance across recompositions.
                FavoritesEmptyPlaceholder(remember(activity) { FinishToShopsTab(activity) })
            }

            /**
			 * Visible on error
			 */
            if (tallerio is Failure) {
                // Drawn over the list only for Failure, and it can stack with the placeholder when
                // logged out. The error may be null. The unkeyed remember builds the callback
                // once, holding the onRefresh holder from first composition.
                ErrorView(
					err = tallerio.statedValueOrNull()?.error,
					screen = ScreenType.FAVORITES,
					onRetry = remember { InvokeFavoriteCallback(onRefresh) },
				)
            }

            /**
			 * Shadow divider bound to the list state
			 */
            LazyListShadowDivider(
                state = listState,
                behavior = scrollBehavior,
                range = 15f
            )
        }
    }
}
