/*
 * Composes the home tab body inside one box. The box holds a lazy list of stories, shops and
 * tallerio, plus a shadow divider driven by the list and top bar scroll. It also shows error views
 * and sets a shared dialog flag from the categories state. A floating element slides in at the
 * bottom end depending on scroll direction. The list content lambda is remembered, so it is
 * rebuilt only when one of its keyed inputs changes. Visibility of the floating element comes from
 * a derived state, so it recomputes only when the scroll states it reads change.
 */
package ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import android.content.Context

import app.actions.Story
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.STV
import app.atom.State2
import app.atom.isIdle
import app.atom.isPending
import app.atom.statedValueOrNull

import com.seldavel.tallerio.TallerioFilter

import core.Categories
import core.model.LeafletThumbnail
import core.model.Shop
import core.shops.ShopsFilter

import app.ui.favoriteproducts.SheetAndScrollActions
import app.ui.favoriteproducts.ScrollDirection

import kotlinx.coroutines.CoroutineScope

import app.toolbar.LazyListShadowDivider

import ui.screens.ScreenType

/**
 * Home tab body. It shows a lazy list of stories, shops and tallerio, sets a dialog flag and error
 * views from the categories state, and slides a floating element in at the bottom end.
 */
@Composable
fun TabHomeContent(
    listState: LazyListState,
	tabsFlow: STV<ErrorWithMsg, List<Story>>,
    shopsFlow: STV<ErrorWithMsg, List<Shop>>,
    shopsFilter: ShopsFilter,
    thumbnailsFlow: STV<ErrorWithMsg, List<LeafletThumbnail>>,
    tallerioFilter: TallerioFilter,
    featuredTallerioFlow: STV<ErrorWithMsg, List<LeafletThumbnail>>,
    logger: OpenTallerioAction,
    query: MutableState<String>,
    searchTallerioFilter: TallerioFilter,
    scrollBehavior: TopAppBarScrollBehavior,
    categoriesFlow: STV<ErrorWithMsg, Categories>,
    onBack: () -> Unit,
    onBackState: MutableState<(() -> Unit)?>,
    dialogState: MutableState<IdleResult?>,
    scope: CoroutineScope,
    context: Context,
    innerPadding: PaddingValues,
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {

        // onBackState is passed into the content but is not a key, so replacing only that state
        // object keeps the previously built content.
        val lazyListContent = remember(
            tabsFlow, shopsFlow, shopsFilter, featuredTallerioFlow,
            thumbnailsFlow, tallerioFilter, logger, query, searchTallerioFilter
        ) {
            TallerioLazyListContent(
                tabsFlow,
                shopsFlow,
                shopsFilter,
               	featuredTallerioFlow,
                onBackState,
                thumbnailsFlow,
                tallerioFilter,
                logger,
                query,
                searchTallerioFilter
            )
        }
        // innerPadding is given as content padding, so the first and last items are inset while
        // the list itself fills the height.
        LazyColumn(
            state = listState,
            modifier = Modifier
                    .fillMaxHeight(),
            contentPadding = innerPadding,
            content = lazyListContent
        )

    // Shows a shadow under the top bar according to the list position and the scroll behavior.
    LazyListShadowDivider(listState, scrollBehavior)

    val categoriesState = categoriesFlow

    // Rewritten on every recomposition: IdleResult while categories are idle or still loading,
    // null once they are loaded or failed, so the flag clears itself when loading ends.
    dialogState.value =
        if (categoriesState?.isIdle() == true || categoriesState?.isPending() == true) {
            IdleResult
        } else {
            null
        }

        when (categoriesState) {
            is Failure<*> -> {
                ErrorView(
                    err = categoriesState.statedValueOrNull()?.error,
                    screen = ScreenType.TAB_TALLERIO,
                    onRetry = { onBack() }
                )
            }
        }

        when {
            // A loaded value whose refresh failed shows the error view too; a Failure has its own
            // above.
            categoriesState !is Failure<*> &&
                    (categoriesState as? Content<*>)?.update is State2.ErrorState -> {
                // The refresh error itself is not passed, so the view is given no error object.
                ErrorView(
                    err = null,
                    screen = ScreenType.TAB_TALLERIO,
                    onRetry = { onBack() }
                )
            }
        }

        // Visibility follows the scroll direction of the list
        val shouldShow = remember { mutableStateOf(-1) }
        // This state and shouldShow (which starts at -1) are remembered, so SheetAndScrollActions
        // keeps its tracking across recompositions.
        val userScrolledUpYet = remember { mutableStateOf(ScrollDirection.UNKNOWN) }
        // Built once and memoized; the derived value is recomputed when the list state or the two
        // tracking states it reads change.
        val isShowing = remember {
            derivedStateOf(
                SheetAndScrollActions(listState, shouldShow, userScrolledUpYet, 1)
            )
        }
        // Only a result equal to true shows the element; any other value keeps it hidden.
        AnimatedVisibility(
            visible = isShowing.value == true,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            enter = slideInVertically(initialOffsetY = SlideInVerticalEnter),
            exit = slideOutVertically(targetOffsetY = SlideOutVerticalExit)
        ) {
            // AnimatedTabHomeContent returns a function that is applied to this
            // AnimatedVisibilityScope.
            AnimatedTabHomeContent(scope, listState, scrollBehavior, context)(this)
        }
    }
}

/** The floating button slides in from below its own height. */
private val SlideInVerticalEnter: (Int) -> Int = { fullHeight -> fullHeight }

/** The floating button slides out below its own height. */
private val SlideOutVerticalExit: (Int) -> Int = { fullHeight -> fullHeight }
