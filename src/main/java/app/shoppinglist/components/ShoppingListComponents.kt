/*
 * Compose pieces for the shopping list screen: an empty-list placeholder hosted from an XML
 * layout, a row for one item, and an input row for adding items. An item row reports a tap by
 * passing a flipped copy of the item to its onClick, and the ShoppingListComponents wrapper turns
 * each tap into an ItemCheckToggle call. The input row holds no text state, so the caller supplies
 * the value and gets every edit, focus change and add request.
 */
package app.shoppinglist.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import core.shops.ShoppingListItem
import databinding.ConstraintRootBinding
import sk.kimbinogreen.kimbino.R
import app.theme.AppTheme

/**
 * The factory delegates to EmptyPlaceholderInflater, which throws if a required child view is
 * missing, and the empty update means nothing is rebound on recomposition.
 */
@Composable
fun ShoppingListEmptyPlaceholder() {
    AndroidViewBinding(
        modifier = Modifier.fillMaxSize(),
        factory = { inflater, parent, attach -> EmptyPlaceholderInflater(inflater, parent, attach) },
        update = {}
    )
}

/**
 * A tap anywhere on the row passes onClick a copy of the item with checked flipped, leaving item
 * untouched. For example, an unchecked item yields a copy with checked set to true.
 */
@SuppressLint("SetTextI18n")
@Composable
fun ShoppingListItem(
    modifier: Modifier = Modifier,
    item: ShoppingListItem,
    onClick: (item: ShoppingListItem) -> Unit
) {

    val context = LocalContext.current

    val title = item.title
    val checked = item.checked

    val itemStyle: TextStyle =
        AppTheme.typography.h2

    // The caller's modifier is appended after clickable, so any padding it adds falls inside the
    // tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = {
                onClick(
                    item.copy(checked = !checked)
                )
            })
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With onCheckedChange null the checkbox takes no input of its own, and taps reach the
        // row's clickable instead.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier
                .padding(
                    top = 12.dp,
                    start = 12.dp,
                    end = 12.dp,
                    bottom = 12.dp
                ),
            enabled = true,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.grey_450).copy(
                    alpha = .5f
                ),
                uncheckedColor = colorResource(id = R.color.grey_450).copy(
                    alpha = 1f
                )
            ),
            interactionSource = null
        )
        // A checked item shows its title at half alpha with a strike-through, cut to one line with
        // an ellipsis.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = title,
            color = colorResource(id = R.color.labels_primary).copy(
                alpha = if (checked) .5f else 1f
            ),
            style = itemStyle,

            maxLines = 1,
            overflow = TextOverflow.Ellipsis,

            textDecoration = if(checked) {
                TextDecoration.LineThrough
            } else {
                null
            },

            )
    }
}

/**
 * The add button and the keyboard Done action both call addItem, so either way of submitting takes
 * the same path.
 */
@SuppressLint("SetTextI18n")
@Composable
fun ShoppingListInput(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    addItem: () -> Unit,
    onFocusChange: (FocusState) -> Unit
) {
    // Two backgrounds share the same top-rounded shape, with white drawn first and the second
    // color drawn over it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color.White, RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
            .background(Color(0x328AD611), RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
            .then(modifier),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        // The field's placeholder content comes from ComposableSingletons.addItemHintLambda.
        val composableSingletons = ComposableSingletons

        // The background and indicator colors are transparent, so the row's backgrounds show
        // through and no underline is drawn.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged(onFocusChange),
            value = value,
            onValueChange = onValueChange,

            singleLine = true,
            enabled = true,
            readOnly = false,

            textStyle = TextStyle(
                fontSize = 18.sp
            ),

            leadingIcon = null,

            placeholder = composableSingletons.addItemHintLambda,
            label = null,

            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                placeholderColor = Color.Transparent,
            ),

            trailingIcon = {
                AddItemButton(
                    modifier = Modifier,
                    onClick = addItem,
                    onLongClick = {}
                )
            },

            keyboardActions = KeyboardActions(onDone = { addItem() })
        )
    }
}

/** The shopping list's item rows as the list screen calls them. */
object ShoppingListComponents {
    /**
     * One item: a tap checks or unchecks it in the list (and logs it), then [toggleCompletedAction]
     * hears of the tap.
     */
    @Composable
    fun ShoppingListItem(shoppingListItem: ShoppingListItem, toggleCompletedAction: (Boolean) -> Unit, modifier: Modifier = Modifier) {
        // LocalContext.current can only be read during composition, so it is captured here for the
        // click lambda to use later.
        val context = LocalContext.current
        // The fully qualified name selects the top-level composable rather than this same-named
        // member. The flipped copy it passes in is ignored, and each tap builds ItemCheckToggle
        // from the item, its checked value, the context and the callback, then invokes it.
        app.shoppinglist.components.ShoppingListItem(modifier = modifier, item = shoppingListItem) {
            ItemCheckToggle(shoppingListItem.checked, shoppingListItem, context, toggleCompletedAction)()
        }
    }
}
