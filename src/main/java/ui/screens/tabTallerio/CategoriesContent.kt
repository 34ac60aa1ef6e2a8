/*
 * Renders the categories tab from one loading result: loaded content becomes a scrolling grid of
 * square cards, a failure becomes an error view with a retry action, an idle result shows a
 * full-screen loading indicator, and a null result calls AppGlobals.checkNotFull and draws an
 * empty Box. The grid lists categories, then events, then a favourites card, three per row. When
 * loaded content has a failed update, an error view is drawn over the grid.
 */
package ui.screens.tabTallerio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.State2
import app.atom.TypedBase
import app.atom.statedValueOrNull
import app.events.AppGlobals
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.ShadowDivider

import core.Categories
import core.CategoriesE

import kotlin.math.abs

import ui.ErrorView
import ui.screens.ScreenType
import ui.screens.tab_home.CategoriesComposeGroup
import ui.screens.tab_home.ToComposableCard

class CategoriesContent(val categoriesResult: TypedBase<ErrorWithMsg, Categories>?) {

    @Composable
    operator fun invoke(values: PaddingValues) {
        // Binding the result to x gives each branch a smart cast; inside the row loop, x is
        // shadowed by each card item.
        when (val x = categoriesResult) {
            is Content -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // The Box stacks its children, so the ErrorView emitted after this Column is
                    // drawn over the grid instead of replacing it.
                    Column(
                        Modifier.verticalScroll(
                            rememberScrollState()
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ShadowDivider()
                        Spacer(modifier = Modifier.size(16.dp))

                        val a = x.value
                        (a.categories.map {
                            CategoriesComposeGroup.CategoryG(it)
                        } + (a.events.map { CategoriesComposeGroup.EventG(it) } + CategoriesComposeGroup.FavouriteG)).chunked(
                            3
                        ).forEach { rowGroup ->
                            Spacer(modifier = Modifier.size(16.dp))

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // A leading spacer plus one spacer after each card gives equal 16
                                // dp gaps; weight(1f) splits the remaining width evenly and
                                // aspectRatio(1f) makes each cell square.
                                Spacer(modifier = Modifier.size(16.dp))
                                rowGroup.forEach { x ->
                                    Box(
                                        Modifier
                                            .weight(1f)
                                            .aspectRatio(1f)
                                    ) {
                                        x.ToComposableCard(true)
                                    }
                                    Spacer(modifier = Modifier.size(16.dp))
                                }
                                // Empty cells keep the cards of a short last row the same width.
                                abs(3 - rowGroup.size).also { startCount ->
                                    Array(startCount) {
                                        // chunked(3) yields rows of 1 to 3 items, so 0 to 2 blank
                                        // cells are added, which is 2 for the last row of the
                                        // 7-item example; the Array is built only to repeat these
                                        // calls.
                                        Box(
                                            Modifier
                                                .weight(1f)
                                                .aspectRatio(1f)
                                        )
                                        Spacer(modifier = Modifier.size(16.dp))
                                    }
                                }
                            }
                        }

                        Spacer(modifier = Modifier.size(32.dp))
                    }
                    // A failed update keeps the loaded grid on screen and offers
                    // LoadCategoriesAction, while a full Failure below offers
                    // LoadCategoriesRetryAction.
                    val update = x.update
                    if (update is State2.ErrorState) {
                        val firstErr = update.value
                        ErrorView(
                            firstErr.error,
                            ScreenType.CATEGORIES,
                            LoadCategoriesAction
                        )
                    }
                }
            }

            is Failure -> {
                // When statedValueOrNull gives null, ErrorView receives a null error.
                ErrorView(
                    x.statedValueOrNull()?.error,
                    ScreenType.CATEGORIES,
                    LoadCategoriesRetryAction
                )
            }

            is IdleResult -> {
                FullscreenLoadingIndicator(true)
            }

            null -> {
                AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
                Box(Modifier) {}
            }
        }
    }
}
