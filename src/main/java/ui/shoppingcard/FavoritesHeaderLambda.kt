/*
 * Composes the favourites group header as a lazy-grid item by driving the Composer directly. It
 * records whether the item scope p1 changed and skips when the flags and the composer allow.
 * Otherwise it calls CardComponents.GroupHeader with the favourites title, no subtitle and the
 * scope's animateItem modifier.
 */
package ui.shoppingcard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cards.CardComponents
import sk.kimbinogreen.kimbino.R

internal object FavoritesHeaderLambda : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        var p3 = p3

        // If the low flag bits carry nothing about p1, asks the composer and records 4 when p1
        // changed or 2 when it did not.
        if (p3 and 0b1110 == 0) {
            p3 = p3 or (if (p2.changed(p1)) 4 else 2)
        }
        // With p3 = 0 and an unchanged scope, p3 becomes 2, and (2 and 0b1011011) xor 0b10010 =
        // 16, so the header is composed. An incoming p3 = 18 yields 0 and skips when the composer
        // is skipping.
        if ((p3 and 0b1011011) xor 0b10010 != 0 || !p2.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    24155512,
                    p3,
                    -1,
                    "ui.screens.tabShoppingCard.ComposableSingletons\$Tab_cardsKt.lambda-1.<anonymous> (tab_cards.kt:256)"
                )
            }
            CardComponents.GroupHeader(
                modifier = with(p1) { Modifier.animateItem() },
                title = stringResource(R.string.shopping_cards_list_screen_favorites_group, p2, 6),
                subtitle = null,
                p2,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p2.skipToGroupEnd()
        }
    }
}
