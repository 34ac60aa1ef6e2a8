package widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The line above the country grid; it shows once the grid is scrolled away from its top.
 */
@Composable
fun CountryLogo(state: LazyGridState) {
    if (state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0) {
        Divider(Modifier.fillMaxWidth())
    }
}

/**
 * The line above the city list; it shows once the list is scrolled away from its top.
 */
@Composable
fun CityLogo(state: LazyListState) {
    if (state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0) {
        Divider(Modifier.fillMaxWidth())
    }
}

/**
 * The button that saves the location (or continues onboarding), in white text on [backgroundColor].
 */
@Composable
fun SaveLocation(
    modifier: Modifier,
    text: String,
    backgroundColor: Color,
    elevation: ButtonElevation,
    onSaveLocation: () -> Unit,
) {
    Button(
        onClick = onSaveLocation,
        modifier = modifier.height(48.dp),
        elevation = elevation,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = Color.White),
    ) {
        Text(text)
    }
}
