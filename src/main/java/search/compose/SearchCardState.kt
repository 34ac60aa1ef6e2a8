package search.compose

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.model.Shop
import core.shops.ShopsFilter

/**
 * Only shops is read when the lists are drawn and scrolled.
 */
data class SearchCardState(
  val searchText: String = "",
  val shopsAll: Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>> = emptyMap(),
  val shops: Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>> = emptyMap()
)
