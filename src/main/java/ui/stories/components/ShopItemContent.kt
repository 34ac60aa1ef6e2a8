/*
 * Holds the arguments of HeaderRow so a shop header in a story can be described as a value and
 * drawn later.
 */
package ui.stories.components

import app.actions.Story
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import core.model.ShopID
import app.stories.CloseStoriesAction

@Composable
internal fun ShopItemContent.invoke() {
    // Passes the fields positionally, so name and inputText, which are both Strings, must stay in
    // HeaderRow's order.
    HeaderRow(modifier, story, id, name, inputText, navigate, action)
}

internal class ShopItemContent(
    val modifier: Modifier,
    val story: Story,
    val id: ShopID,
    val name: String,
    val inputText: String,
    val navigate: () -> Unit,
    val action: CloseStoriesAction,
)
