/*
 * Shopping list events: checking, unchecking and removing items, synchronizing, and the form's
 * add, clear and title updates.
 */
package core.shops

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class ShoppingListE : UserSession {
    /**
     * Check and uncheck events carry the whole item, not just an identifier.
     */
    @Keep
    class CheckItem(
        val item: ShoppingListItem,
    ) : ShoppingListE()

    @Keep
    class UnCheckItem(
        val item: ShoppingListItem,
    ) : ShoppingListE()

    // Form only groups the form events; its members are ShoppingListE events themselves.
    @Keep
    sealed class Form : UserSession {
        @Keep
        data object Add : ShoppingListE()

        @Keep
        data object Clear : ShoppingListE()

        @Keep
        data class UpdateTitle(
            val title: String,
        ) : ShoppingListE()
    }

    @Keep
    data object Synchronize : ShoppingListE()

    @Keep
    data object RemoveAll : ShoppingListE()

    @Keep
    data object RemoveUnchecked : ShoppingListE()

    /**
     * Picks the item to remove by its title string alone, not by a ShoppingListItem as CheckItem
     * does.
     */
    @Keep
    data class RemoveItem(
        val title: String,
    ) : ShoppingListE()
}
