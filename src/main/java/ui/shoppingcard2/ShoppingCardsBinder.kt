package ui.shoppingcard2

import android.widget.LinearLayout
import app.ui.helpers.ViewExtensions
import core.card.CardList
import core.model.Card
import app.activity.ActivityProvider.getActivity as activityOf
import forms.buildItem
import onboarding.SortComparator
import sk.kimbinogreen.kimbino.R
import databinding.TallerioFormBinding
import ui.shoppingcard.CategoryHeaders

class ShoppingCardsBinder(
    val layout: LinearLayout,
    val binding: TallerioFormBinding,
    val position: Int
    ) : (CardList) -> Unit {
    override fun invoke(cardList: CardList) {
        val cardList = cardList
        // An empty list hides the form and shows only the header. Its title opens card detail and
        // closes the screen.
        if (cardList.cardList.isEmpty()) {
            ViewExtensions.hide(binding.form)
            binding.header.let {
                ViewExtensions.show(it.root)
                it.titleLabel.setOnClickListener(CollectionWidgetCloseClickListener(it.titleLabel))
            }
        } else {
            binding.form.show(
                cardList.cardList.let {
                    // Top cards are sorted by name, and the others by SortComparator(1).
                    val tops = it.filter { it.is_top }
                        .sortedWith(CardNameComparator<Card>())
                    val nonTops = it.filter { !it.is_top }
                        .sortedWith(SortComparator(1))
                    // The list handed to show is, in order: other-card items, other-card headers,
                    // top-card items, top-card headers.
                    tops.let { f ->
                        CategoryHeaders.buildHeaders(f, layout, R.string.shopping_card_title).let { g ->
                            f.map { h ->
                                buildItem(
                                    ShoppingCardItemBindingInflater,
                                    h,
                                    ShoppingCardBinder(h, activityOf(layout), position)
                                )
                            } + g
                        }
                    }.let { f ->
                        nonTops.let { g ->
                            CategoryHeaders.buildHeaders(g, layout, R.string.other_cards).let { h ->
                                h + f
                            }
                        }
                    }.let { f ->
                        nonTops.map { g ->
                            buildItem(
                                ShoppingCardItemBindingInflater,
                                g,
                                ShoppingCardBinder(g, activityOf(layout), position)
                            )
                        } + f
                    }
                }
            )
        }
    }
}
