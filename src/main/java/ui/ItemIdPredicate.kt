/*
 * Predicate that is true for list items whose viewType equals the stored itemId.
 */
package ui

import app.atom.FormListItemVB

internal class ItemIdPredicate(private val itemId: Int) : (FormListItemVB<*>) -> Boolean {
    override fun invoke(item: FormListItemVB<*>): Boolean {
        return item.viewType == itemId
    }
}
