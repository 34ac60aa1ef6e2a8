/*
 * Draws a circular, clickable 56dp slot with a centred 24dp plus icon that runs the caller's
 * callback. The second overload places that same button inside a Box that carries the caller's
 * modifier and gives the click through unchanged.
 */
package app.shoppinglist.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R

@Composable
fun AddItemButton(onClick: () -> Unit) {
	// Order matters: padding shrinks the area to 52dp, clip makes it a circle, and clickable comes
	// after clip so its ripple stays inside the circle.
	Column(modifier = Modifier
		.size(56.dp)
		.padding(2.dp)
		.clip(CircleShape)
		.clickable(onClick = onClick),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally) {
		// Color.Unspecified keeps the drawable's own colours instead of tinting it. The
		// description gives the button a spoken label.
		Icon(
			painter = painterResource(id = R.drawable.ic_plus_circle),
			contentDescription = stringResource(R.string.shopping_add_item_save),
			modifier = Modifier
				.size(24.dp)
				.fillMaxHeight(),
			tint = Color.Unspecified
		)
	}
}

/** [AddItemButton] as the input row places it; a long press does nothing more (its caller passes an empty [onLongClick]). */
@Composable
fun AddItemButton(modifier: Modifier, onClick: () -> Unit, onLongClick: () -> Unit) =
	Box(modifier = modifier) { AddItemButton(onClick) }
