/*
 * Draws the search drawable tinted with the primary label colour, using "Card" as its content
 * description for accessibility services.
 */
package search.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import sk.kimbinogreen.kimbino.R

@Composable
fun SearchIconLambda() {
    Icon(
        painterResource(R.drawable.ic_search_white_24dp),
        "Card",
        tint = colorResource(R.color.labels_primary)
    )
}
