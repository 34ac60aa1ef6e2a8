/*
 * Fills a card search row with the shop logo and card name, and makes a tap on the row save the
 * query with the card, log it and open the card's detail.
 */
package ui.screens

import core.model.Card
import databinding.SearchCardItemBinding
import helpers.loadLogo

class SearchCardItemBinder(
    private val card: Card,
    private val query: String
) : Function1<SearchCardItemBinding, Unit> {
    override fun invoke(binding: SearchCardItemBinding) {
        binding.searchCardItemImage.loadLogo(card.shopLogo)
        binding.searchCardItemTitle.text = card.cardName
        binding.root.setOnClickListener(
            SearchCardClickListener(
                binding.root,
                query,
                card,
                binding
            )
        )
    }
}
