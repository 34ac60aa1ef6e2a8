/*
 * Draws one shopping-list row: the shared item component on the left, taking the free width, and a
 * delete icon on the right. The icon sends its removal event straight to checkNotFull instead of
 * going through a callback.
 */
package shoppinglist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.events.checkNotFull
import app.shoppinglist.components.ShoppingListComponents
import core.shops.ShoppingListE
import core.shops.ShoppingListItem
import sk.kimbinogreen.kimbino.R

/**
 * A row of the items still to buy: the item (a tap checks it, [onToggle] hears of it) and its
 * remove button.
 */
@Composable
fun ShoppingListItemRow(modifier: Modifier, item: ShoppingListItem, onToggle: (Boolean) -> Unit) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the item all the width the icon leaves: the icon takes 24dp plus 12dp
        // padding on each side, 48dp in all.
        ShoppingListComponents.ShoppingListItem(item, onToggle, Modifier.weight(1f))
        // Removal names the item by its title, not by any id. Unspecified tint keeps the
        // drawable's own colours.
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = stringResource(R.string.delete),
            modifier = Modifier.padding(12.dp).size(24.dp).clickable { checkNotFull(ShoppingListE.RemoveItem(item.title)) },
            tint = Color.Unspecified,
        )
    }
}
