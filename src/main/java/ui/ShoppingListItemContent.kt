/*
 * Builds the composable content for one shopping list entry in a lazy list, pairing it with a
 * toggle action built from the focus manager and an item placement animation.
 */
package ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

import core.shops.ShoppingListItem
import app.shoppinglist.components.ShoppingListComponents

/**
 * The LazyItemScope receiver is what makes Modifier.animateItem available inside the lambda.
 */
internal fun shoppingListItemContent(
    item: ShoppingListItem,
    focusManager: FocusManager
): @Composable LazyItemScope.() -> Unit = {
    ShoppingListComponents.ShoppingListItem(
        shoppingListItem = item,
        toggleCompletedAction = ClearFocusOnToggle(focusManager),
        modifier = Modifier.animateItem()
    )
}
