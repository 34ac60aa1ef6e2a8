/*
 * Builds a ShoppingListItem from one JSON node by reading its integer id, the owning list id, the
 * text value and the done field. The companion object keeps one shared instance, so callers can
 * reuse it without allocating.
 */
package app.shops

import app.atom.JsonExtractors
import app.atom.JsonNode
import core.shops.ShoppingListID
import core.shops.ShoppingListItem
import core.shops.ShoppingListItemID

class ShoppingListItemParser : (JsonNode) -> ShoppingListItem {
    override fun invoke(json: JsonNode): ShoppingListItem {
        val id = ShoppingListItemID(
            JsonExtractors.asInt(JsonExtractors.child(json, "id"))
        )
        val shoppingListId = ShoppingListID(
            JsonExtractors.asInt(JsonExtractors.child(json, "shopping_list_id"))
        )
        val rawValue = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "value"))
        // A missing or null value yields an empty string instead of an error.
        val value = rawValue ?: ""
        // Any non-null "done" value marks the item as done
        val doneText = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "done"))
        val isDone = doneText != null
        // The final argument is true for every item this parser produces.
        return ShoppingListItem(id, shoppingListId, value, isDone, true)
    }

    companion object {
        val PARSER: ShoppingListItemParser = ShoppingListItemParser()
    }
}
