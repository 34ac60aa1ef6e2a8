/*
 * Requests focus and then calls onFocusGained, but only when the flag is true. The effect restarts
 * only when the flag changes, so a flag left true does not request focus again on recomposition.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
fun FocusRequestEffect(
    shouldRequestFocus: Boolean,
    focusRequester: FocusRequester,
    onFocusGained: () -> Unit
) {
    LaunchedEffect(shouldRequestFocus) {
        if (shouldRequestFocus == true) {
            focusRequester.requestFocus()
            onFocusGained()
        }
    }
}
