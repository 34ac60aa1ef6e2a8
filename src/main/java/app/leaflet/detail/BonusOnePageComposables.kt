/*
 * Supplies composable lambdas for the one-page bonus block: listContent selects leaflet deals,
 * derives the one-page subset and draws it only if that subset is non-empty; wrapperContent wraps
 * listContent in KimbinoTheme; footerContent draws the block with no deals.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.atom.selectCom as select
import app.theme.KimbinoTheme

internal object BonusOnePageComposables {

    val listContent: @Composable () -> Unit = {
        val selected = select(LeafletDealsSelector)
        val onePageDeals by remember(selected) {
            derivedStateOf(OnePageDealsProvider(selected))
        }
        if (onePageDeals.isNotEmpty()) {
            BonusOnePageContent(onePageDeals)
        }
    }

    val wrapperContent: @Composable () -> Unit = {
        KimbinoTheme(listContent)
    }

    val footerContent: @Composable () -> Unit = {
        BonusOnePageContent(deals = emptyList())
    }
}
