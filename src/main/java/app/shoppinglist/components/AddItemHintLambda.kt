/*
 * Renders a localized prompt in grey h2 type. It is an object whose invoke is composable, so
 * ComposableSingletons can call it like a function.
 */
package app.shoppinglist.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.typography
import sk.kimbinogreen.kimbino.R

/**
 * Single-line hint text prompting the user to add an item.
 */
internal object AddItemHintLambda {

	@Composable
	operator fun invoke() {
		// Fills the full width and cuts overflowing text with an ellipsis, so the hint never grows
		// past one line.
		Text(
			text = stringResource(id = R.string.shopping_list__add_item),
			modifier = Modifier.fillMaxWidth(),
			color = colorResource(id = R.color.grey_450),
			textAlign = TextAlign.Start,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1,
			style = typography().h2
		)
	}
}
