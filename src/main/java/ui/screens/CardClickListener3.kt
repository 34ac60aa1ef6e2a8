/*
 * Opens the bound card's detail from the search screen's root on any tap, marking search results
 * as where the card was entered from.
 */
package ui.screens

import android.view.View
import core.model.Card
import databinding.SearchScreenBinding
import zalbeLor.FE
import ui.shoppingcard.ShoppingCardUi
import ui.customviews.special.SquareCardView

class CardClickListener3(
    cardView: SquareCardView,
    private val binding: SearchScreenBinding,
    private val card: Card
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ShoppingCardUi.openCardDetail(
            binding.root,
            card,
            FE.CardIsShownEnteredFrom.SearchResult
        )
    }
}
