/*
 * Shows the item-required shopping list message in the given snackbar host; showSnackbar suspends
 * until the snackbar is dismissed.
 */
package ui

import android.content.Context

import androidx.compose.material.SnackbarHostState

import helpers.getStringCompat
import sk.kimbinogreen.kimbino.R

class ShowItemRequiredSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) {
    suspend fun show() {
        val string = getStringCompat(R.string.tab_shopping_list__item_required, context)
        snackbarHostState.showSnackbar(string)
    }
}
