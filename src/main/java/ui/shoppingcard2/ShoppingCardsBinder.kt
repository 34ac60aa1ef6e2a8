/*
 * Renders a CardList into the card picker. An empty list hides the form and shows a placeholder
 * whose add button gets a CollectionWidgetCloseClickListener. Otherwise the form shows a header
 * and rows for the top cards, then a header and rows for the rest. Every row is bound by
 * ShoppingCardBinder with the same position, which becomes the widget id it saves to.
 */
package ui.shoppingcard2

import android.widget.LinearLayout
import app.ui.helpers.ViewExtensions
import core.card.CardList
import core.model.Card
import app.activity.ActivityProvider.getActivity as activityOf
import forms.formItem as buildItem
import sk.kimbinogreen.kimbino.R
import databinding.WidgetBarcodeActivityBinding
import ui.shoppingcard.CategoryHeaders

class ShoppingCardsBinder(
    val layout: LinearLayout,
    val binding: WidgetBarcodeActivityBinding,
    val position: Int
    ) : (CardList) -> Unit {
    override fun invoke(cardList: CardList) {
        val cardList = cardList
        if (cardList.cardList.isEmpty()) {
            ViewExtensions.hide(binding.form)
            binding.emptyPlaceholder.let {
                ViewExtensions.show(it.root)
                // The listener receives the button itself and casts it to TextView.
                it.widgetBarcodeAddBtn.setOnClickListener(CollectionWidgetCloseClickListener(it.widgetBarcodeAddBtn))
            }
        } else {
            // For example, cards C, A (top) and B give the headers built for the top group, then
            // row A, then the headers for the other group, then rows B and C.
            binding.form.show(
                cardList.cardList.let {
                    // Both groups are sorted by name.
                    val tops = it.filter { it.is_top }
                        .sortedWith(CardNameComparator<Card>())
                    // This filter is the complement of the one above, so each card falls in
                    // exactly one group and none is dropped or repeated.
                    val nonTops = it.filter { !it.is_top }
                        .sortedWith(CardNameComparator<Card>())
                    // The list handed to show is, in order: the top-card header, top-card items,
                    // the other-card header, other-card items.
                    tops.let { f ->
                        CategoryHeaders.buildHeaders(f, layout, R.string.shopping_card_title).let { g ->
                            g + f.map { h ->
                                buildItem(
                                    ShoppingCardItemBindingInflater,
                                    h,
                                    ShoppingCardBinder(h, activityOf(layout), position)
                                )
                            }
                        }
                    }.let { f ->
                        nonTops.let { g ->
                            CategoryHeaders.buildHeaders(g, layout, R.string.other_cards).let { h ->
                                f + h
                            }
                        }
                    }.let { f ->
                        f + nonTops.map { g ->
                            buildItem(
                                ShoppingCardItemBindingInflater,
                                g,
                                ShoppingCardBinder(g, activityOf(layout), position)
                            )
                        }
                    }
                }
            )
        }
    }
}
