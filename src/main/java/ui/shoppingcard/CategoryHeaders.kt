/*
 * Builds the header row for a card category: one form item titled with the formatted string
 * resource, or an empty list when the category has no cards.
 */
package ui.shoppingcard

import app.atom.FormListItemVB
import forms.formItem
import android.view.View
import androidx.annotation.StringRes
import app.ui.helpers.formatString
import core.model.Card
import core.model.IdX

internal object CategoryHeaders {
    @JvmStatic
    fun buildHeaders(items: List<Card>, view: View, @StringRes headerRes: Int): List<FormListItemVB<IdX>> {
        return if (items.isNotEmpty()) {
            val title = view.formatString(headerRes)
            // The item id embeds the title, so a title "Favourites" gives id
            // category_header_Favourites, and two categories with the same title get equal ids.
            listOf(
                formItem(
                    HeaderBindingInflater.INFLATER,
                    IdX("category_header_$title"),
                ) { shoppingCardItemHeaderTitle.text = title }
            )
        } else {
            emptyList()
        }
    }
}
