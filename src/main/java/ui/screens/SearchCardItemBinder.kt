package ui.screens

import core.model.Card
import databinding.SearchCardItemBinding
import helpers.loadLogo

class SearchCardItemBinder(
    private val card: Card,
    private val query: String
) : Function1<SearchCardItemBinding, Unit> {
    override fun invoke(p1: SearchCardItemBinding) {
        p1.searchCardItemImage.loadLogo(card.shopLogo)
        p1.searchCardItemTitle.text = card.cardName
        // Each bind replaces the click listener, so a click always carries this item's card and
        // query.
        p1.root.setOnClickListener(
            SearchCardClickListener(
                p1.root,
                query,
                card,
                p1
            )
        )
    }
}
