/*
 * Renders the cards tab: TabCards reads the local cards and the deletion result from app state,
 * starts its effects and hands the list to TabCardsScaffold. The scaffold shows a top bar, then
 * either a two-column grid or an empty placeholder, with a shadow divider and snackbar host
 * layered in the same box. The grid splits cards into favourites (is_top) and the rest, each
 * deduplicated by uniqueCardId and sorted by name, each with its own header, and a divider row
 * appears only when both groups have cards.
 */
package ui.shoppingcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

import app.toolbar.LazyGridShadowDivider
import app.atom.selectCom as select
import app.compose.disposeEffect

import cards.CardComponents

import core.card.CardList
import core.model.Card

class TabCardsScaffold(
    private val cards: CardList,
    private val composeView: ComposeView,
    private val snackbarState: SnackbarHostState
) {
    @Composable
    operator fun invoke() {
        // The grid state is created outside the grid so the shadow divider below reads the same
        // scroll position.
        val gridState = rememberLazyGridState()
        Scaffold(topBar = { TabCardsContent2(cards, composeView)() }) { innerPadding ->
            Box(Modifier.fillMaxSize().padding(innerPadding)) {
                // An empty list shows the placeholder instead of the grid.
                if (cards.cardList.isNotEmpty()) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        state = gridState,
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 100.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Deduplication keeps the first card for each uniqueCardId before
                        // filtering, so a duplicated id lands only in the group of its first
                        // occurrence. Example: A(id 1, top), B(id 1, not top), C(id 2, not top)
                        // give favourites [A] and others [C]; B is dropped.
                        val favoriteCards = cards.cardList.distinctBy { it.uniqueCardId }
                            .filter { it.is_top }
                            .sortedWith(CardNameComparator<Card>())
                        val otherCards =
                            cards.cardList.distinctBy { it.uniqueCardId }.filter { !it.is_top }
                                .sortedWith(CardNameComparator<Card>())

                        // The favourites header is added only when at least one favourite exists.
                        if (favoriteCards.isNotEmpty()) {
                            item(span = GridFullSpan(), content = TabCardsLambdas.favoritesHeaderLambda
                            )
                        }

                        // Count, keys, content types and item contents all index into this one
                        // list, so an index maps to the same card in each.
                        val distinctFavorites = favoriteCards.distinctBy { it.uniqueCardId }
                        // Each item is keyed through CardIdSelector2 on its card, so an item keeps
                        // its state when cards move; LazyVerticalGrid throws if two items share a
                        // key.
                        items(
                            distinctFavorites.size,
                            key = { CardIdSelector2.instance(distinctFavorites[it]) },
                            span = null,
                            contentType = IndexedItemGetter(distinctFavorites),
                            itemContent = { CardGridItemAlt(distinctFavorites, composeView)(this, it) }
                        )

                        // The divider row separates the two groups, so it needs both to be
                        // non-empty.
                        if (favoriteCards.isNotEmpty() && otherCards.isNotEmpty()) {
                            item(span = GridFullRowSpan(), content = TabCardsLambdas.dividerItemLambda
                            )
                        }

                        // The others header and its items are emitted together, so an empty group
                        // leaves neither behind.
                        if (otherCards.isNotEmpty()) {
                            item(span = FullRowSpan(), content = TabCardsLambdas.othersHeaderLambda
                            )
                            val distinctOthers = otherCards.distinctBy { it.uniqueCardId }
                            // Other cards use their own item content, separate from the
                            // favourites.
                            items(
                                distinctOthers.size,
                                key = { CardIdSelector2.instance(distinctOthers[it]) },
                                span = null,
                                contentType = IndexedItemGetter(distinctOthers),
                                itemContent = { CardGridItemContent(distinctOthers, composeView)(this, it) }
                            )
                        }
                    }
                } else {
                    // With no cards, the placeholder's action runs ShoppingCardActions kind 0,
                    // which dispatches the start-form event and opens the search-card branch.
                    CardComponents.emptyPlaceholderTabCards {
                        ShoppingCardActions(
                            composeView,
                            0
                        )()
                    }
                }
                // The divider and snackbar host come after the grid in the Box, so they are drawn
                // over it; the snackbar is aligned to the bottom centre.
                LazyGridShadowDivider(gridState, null)
                SnackbarHost(
                    hostState = snackbarState,
                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 0.dp)
                )
            }
        }
    }
}

/**
 * The cards tab: loads the local card list, shows it in the card grid, and resets the deleted-card
 * state once a deletion has gone through.
 */
@Composable
fun TabCards(view: ComposeView) {
    val cards = select { localCards }
    val cardDeleted = select { cardDeletedResponse }
    // One host for the whole tab, so a snackbar survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Both effects take constant keys, so their keys never change between recompositions.
    disposeEffect(Unit, LoadCardsAction)
    disposeEffect(true, AddCardAction)
    // A new deletion result brings a new reset action with it.
    val deletedStateReset = remember(cardDeleted) { cardDeleted?.let { DeletedStateResetAction(it) } }
    // The key is cardDeleted, the same key the remember above uses, so the reset it calls belongs
    // to the current deletion result; with a null result the ?. call skips it.
    disposeEffect(cardDeleted) { deletedStateReset?.invoke() }
    TabCardsScaffold(cards, view, snackbarHostState)()
}
