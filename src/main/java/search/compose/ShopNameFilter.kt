package search.compose

import core.model.Shop
import core.shops.ShopFilterType
import core.shops.ShopsFilter

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.GrState
import app.atom.timedValueOrNull

import java.util.Locale

class ShopNameFilter(
    val state: SearchHolder
) : (String) -> Unit {

    override fun invoke(text: String) {
        val action = SearchCardAction.ChangeSearchText(text)
        // Query and shop names go through the same lowercase-and-normalize step, so matching
        // ignores case.
        val query = SearchHolder.normalize(action.text.lowercase(Locale.ROOT))
        // retry until the new state is stored without a concurrent change in between
        do {
            // Each attempt rereads the state, so filtering starts from the latest shops.
            val uiState = state.uiState
            val current = uiState.value
            val shops = (if (ff.o.o(query)) {
                current.shops
            } else {
                current.shops
                    .filterKeys { it.type is ShopFilterType.Searchable }
                    .mapValues { (_, value) ->
                        if (value is Content<*>) {
                            // A null shop list stays null inside the new Content.
                            Content(value.timedValueOrNull()?.filter { shop ->
                                ff.s.w(SearchHolder.normalize(shop.name.lowercase(Locale.ROOT)), query, false)
                            })
                        } else {
                            value
                        }
                    }
            }) as Map<ShopsFilter, GrState<ErrorWithMsg, List<Shop>>>
        } while (!uiState.h(current, current.copy(action.text, shops = shops)))
    }
}
