package ui.shoppingcard

import adapter.ItemsBuilder
import android.view.View
import androidx.annotation.StringRes
import app.ui.helpers.formatString
import core.model.Card
import core.model.IdX

internal object CategoryHeaders {
    @JvmStatic
    fun buildHeaders(items: List<Card>, view: View, @StringRes headerRes: Int): List<ItemsBuilder> {
        // An empty category gets no header at all.
        return if (items.isNotEmpty()) {
            val title = view.formatString(headerRes)
            // The id comes from the formatted title, so categories with equal titles share an id.
            listOf(
                ItemsBuilder.create(
                    HeaderBindingInflater.INFLATER,
                    id = IdX("category_header_$title"),
                    item = ff.r_2(title, 1)
                )
            )
        } else {
            emptyList()
        }
    }
}
