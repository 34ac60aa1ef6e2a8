package search.compose

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.model.Shop
import core.shops.ShopsFilter

/**
 * Only shops is read when the lists are drawn and scrolled.
 */
data class SearchCardState(
  val searchText: String = "",
  val shopsAll: Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>> = emptyMap(),
  val shops: Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>> = emptyMap()
) {
  /** The loaded shops of all filters in one list, each shop once, by name. */
  val shopList: List<Shop>
    get() = shops.values.flatMap { it.timedValueOrNull().orEmpty() }.distinctBy { it.id }.sortedBy { it.name.lowercase() }
}
