/*
 * Reads formShoppingListItem, the shopping list item held in the form, from an AppState through a
 * single shared property reference instance.
 */
package core

import kotlin.jvm.internal.PropertyReference1Impl

class FormShoppingListItemProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an AppState throws ClassCastException here, because of the cast.
        return (receiver as AppState).formShoppingListItem
    }

    companion object {
        @JvmField
        val instance = FormShoppingListItemProperty(
            AppState::class.java,
            "formShoppingListItem", "getFormShoppingListItem()Lcore/shops/ShoppingListItem;", 0
        )
    }
}
