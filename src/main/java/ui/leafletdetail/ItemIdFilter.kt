/*
 * Predicate that matches form list items whose id equals the stored id.
 */
package ui.leafletdetail

import app.atom.FormListItemVB

class ItemIdFilter(private val id: Int) : Function1<FormListItemVB, Boolean> {
    override fun invoke(item: FormListItemVB) = item.id == id
}
