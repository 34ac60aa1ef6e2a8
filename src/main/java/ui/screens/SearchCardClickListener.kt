/*
 * On a tap on a searched card, saves the query together with the card to search history, logs the
 * query as searched from search results, then opens the card's detail.
 */
package ui.screens

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import core.SearchHistoryE
import core.model.Card
import databinding.SearchCardItemBinding
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import ui.shoppingcard.ShoppingCardUi

class SearchCardClickListener(
    private val root: ConstraintLayout,
    private val query: String,
    private val card: Card,
    private val binding: SearchCardItemBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppGlobals.checkNotFull(SearchHistoryE.Save(query, card = card))
        // Analytics come from the context of root, while the detail opens from the item binding's
        // root.
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(root.context),
            FE.RecordSearchedWord(query,
                FE.SearchSource.SearchResult
            )
        )
        ShoppingCardUi.openCardDetail(
            binding.root,
            card,
            FE.CardIsShownEnteredFrom.SearchResult
        )
    }

}
