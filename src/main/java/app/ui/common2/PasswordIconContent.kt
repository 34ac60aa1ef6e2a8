/*
 * Shows the visibility or visibility-off drawable as a decorative image, chosen by the boolean
 * state.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import sk.kimbinogreen.kimbino.R

@Composable
fun PasswordIconContent(visible: MutableState<Boolean>) {
    // Reading visible.value here makes this composable recompose when the flag changes; true picks
    // ic_baseline_visibility_24.
    val image = painterResource(
        if (visible.value) R.drawable.ic_baseline_visibility_24 else R.drawable.ic_baseline_visibility_off_24
    )
    Image(painter = image, contentDescription = null)
}
