/*
 * An icon button that flips a shared boolean state on click and shows the matching visibility
 * drawable through VisibilityIconContent.
 */
package app.ui.common2

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import sk.kimbinogreen.kimbino.R

@Composable
fun PasswordToggleButtonContent(visible: MutableState<Boolean>) {
    val image = painterResource(
        if (visible.value) R.drawable.ic_baseline_visibility_24 else R.drawable.ic_baseline_visibility_off_24
    )
    // Each click negates the flag, so false becomes true and the next recomposition swaps in the
    // visibility drawable.
    IconButton(onClick = { visible.value = !visible.value }, content = { VisibilityIconContent(image) })
}
