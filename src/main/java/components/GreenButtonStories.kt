/*
 * Draws the small button used in stories, picking one of three looks from the loading and enabled
 * flags. Crossfade animates between these looks whenever they change. The enabled look is a green
 * button that calls onClick. The disabled look is a transparent outlined button that ignores
 * clicks. The loading look shows a loading button in the same color. The same height and padding
 * apply to all three so the layout stays stable during a fade.
 */
package components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.toolbar.AccentKimButtonLoading
import app.toolbar.GreenKimButtonSmall
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

@Composable
@Preview(heightDp = 25)
fun GreenButtonStories(
    modifier: Modifier,
    height: Int = 25,
    label: String,
    enabled: Boolean,
    loading: Boolean,
    textColor: TextUnit = 10.sp,
    padding: PaddingValues = PaddingValues(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
    color: Color = colorResource(id = R.color.labels_primary),
    elevation: ButtonElevation = ButtonDefaults.elevation(
        28.dp, 28.dp
    ),
    onClick: () -> Unit
) {
    // Loading wins over enabled, so loading=true with enabled=false still gives Loading; only
    // loading=false and enabled=false gives Disabled.
    val state = when {
        loading -> ButtonState.Loading
        enabled -> ButtonState.Enabled
        else -> ButtonState.Disabled
    }
    // The lambda gets the state being drawn, which can differ from state while a fade runs, and it
    // logs that state's name each time it runs.
    Crossfade(
        targetState = state
    ) { currentState ->
        Timber.d("updateShopLike: state: ${currentState.name}")
        when (currentState) {
            // Only this branch wires the caller's onClick; textColor is passed as the font size.
            ButtonState.Enabled -> {
                GreenKimButtonSmall(
                    modifier = modifier,
                    height = height,
                    text = label,
                    enabled = true,
                    fontSize = textColor,
                    contentPadding = padding,
                    backgroundColor = color,
                    elevation = elevation,
                    onClick =onClick
                )
            }
            ButtonState.Disabled -> {
                // The height is set before the caller's modifier is chained on, and EmptyAction
                // fills the onClick that OutlinedButton requires even though it is disabled.
                OutlinedButton(
                    modifier = androidx.compose.ui.Modifier
                        .height(height.dp)
                        .then(modifier),
                    onClick = EmptyAction,
                    enabled = false,
                    border = BorderStroke(ButtonDefaults.OutlinedBorderSize, Color.White),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = Color.Transparent,
                        disabledContentColor = Color.Transparent
                    ),
                    contentPadding = padding
                ) {
                    Text(text = label, color = Color.White, fontSize = textColor)
                }


            }
            // The loading branch has no label or click handler, but it keeps the height, padding
            // and background color so the button does not jump in size.
            ButtonState.Loading -> {
                AccentKimButtonLoading(
                    modifier = Modifier
                        .height(height.dp)
                        .then(modifier),
                    contentPadding = padding,
                    backgroundColor = color
                )
            }
        }
    }
}
