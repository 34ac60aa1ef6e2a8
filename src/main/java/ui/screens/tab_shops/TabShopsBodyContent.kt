/*
 * Builds the shops screen body: a two-tab row, and under it either the all-shops tab or the
 * favourite-shops tab. The tab index is kept in the shared selectedTab state, so a write to it
 * from the tab row recomposes this column and swaps the content shown. The retry action, the
 * pending flag and the selected category are passed as holders, so the child tabs can write back
 * into state that the caller owns.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.favoriteproducts.RemoveItemSheetLambda
import app.actions.StoryUpdateLambda
import core.Categories
import core.model.Category
import kotlinx.coroutines.CoroutineScope
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import sk.kimbinogreen.kimbino.R
import kotlin.jvm.internal.Ref

/**
 * Every value comes from the caller, and the MutableState fields and loadRef are mutable holders,
 * so writes made through them by the child tabs are visible to the caller as well.
 */
class TabShopsBodyContent(
    private val scrollState: ScrollState,
    private val categoriesState: TypedBase<ErrorWithMsg, Categories>,
    private val selectedTab: MutableState<Int>,
    private val navigator: CoroutineScope,
    private val onRetry: MutableState<() -> Unit>,
    private val loadRef: Ref.BooleanRef,
    private val selectedCategory: MutableState<Category>,
    private val composeView: ComposeView,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The label order must match the tab indices: index 0 is all shops and index 1 is
        // favourites, which the selectedTab check below relies on.
        val items = listOf(
            stringResource(id = R.string.cat_filter_all_shops),
            stringResource(id = R.string.tap_home__favourites_shops_title),
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Reading selectedTab.value inside this scope makes the column recompose whenever the
            // tab changes.
            val selected = this@TabShopsBodyContent.selectedTab.value
            val index = selected
            val selectedTab = this@TabShopsBodyContent.selectedTab
            val navigator = this@TabShopsBodyContent.navigator
            // TabRow highlights the index read above, while TabsRow receives the mutable tab state
            // itself and the coroutine scope rather than the plain value.
            TabRow(
                selectedTabIndex = index,
                backgroundColor = Color.White,
                contentColor = colorResource(id = R.color.labels_primary),
            ) {
                TabsRow(items, selectedTab, navigator)
            }
            // Only index 0 shows all shops; any other index, not just 1, shows favourites.
            if (this@TabShopsBodyContent.selectedTab.value == 0) {
                // The retry setter and the category setter sit inside remember, so the same
                // instances survive recomposition, while the pending setter over loadRef is built
                // again on each pass.
                AllShopsTab(
                    setRefreshAction = remember { StateUpdateLambda(this@TabShopsBodyContent.onRetry, 0) },
                    setPending = StoryUpdateLambda(this@TabShopsBodyContent.loadRef, 2),
                    selectedCategory = this@TabShopsBodyContent.selectedCategory.value,
                    setSelectedCategory = remember { ShopScreenCallback(this@TabShopsBodyContent.selectedCategory, 0) },
                    categoriesScrollState = this@TabShopsBodyContent.scrollState,
                    categoriesResult = this@TabShopsBodyContent.categoriesState,
                )
            } else {
                // Favourites take a single callback built over the compose view, the shared tab
                // state and the shared category state, with mode 1.
                FavouriteShopsTab(
                    RemoveItemSheetLambda(
                        this@TabShopsBodyContent.composeView,
                        this@TabShopsBodyContent.selectedTab,
                        this@TabShopsBodyContent.selectedCategory,
                        1,
                    )
                )
            }
        }
    }
}
