/*
 * Holds reusable composable lambdas: two black icons for edit and clear text, and three menu-item
 * labels that MenuItemText renders from string resources. The remove label is drawn in the
 * palette's danger color. The label lambdas take a RowScope receiver, so they can only be called
 * inside a row.
 */
package ui.shoppingcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sk.kimbinogreen.kimbino.R
import app.theme.ColorPalette

/**
 * Each val is created once with the object, so every caller gets the same lambda instance on every
 * recomposition.
 */
object ComponentsLambdas {
    val editIconLambda: @Composable () -> Unit = @Composable {
        Icon(painterResource(R.drawable.ic_edit), "Edit", Modifier, tint = Color.Black)
    }
    val clearIconLambda: @Composable () -> Unit = @Composable {
        Icon(painterResource(R.drawable.ic_close), "Clear text", tint = Color.Black)
    }
    val sharedCardLambda: @Composable (RowScope.() -> Unit) = @Composable {
        MenuItemText(stringResource(R.string.shopping_card_shared_card))
    }
    val editCardLambda: @Composable (RowScope.() -> Unit) = @Composable {
        MenuItemText(stringResource(R.string.shopping_card_edit_card))
    }
    val removeCardLambda: @Composable (RowScope.() -> Unit) = @Composable {
        MenuItemText(stringResource(R.string.shopping_cards__remove_card), ColorPalette.danger)
    }
}
