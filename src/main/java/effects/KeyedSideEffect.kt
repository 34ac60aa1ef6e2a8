package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Runs [effect] once after the first composition with [key], and again whenever the key changes.
 */
@Composable
fun KeyedSideEffect(key: Any?, effect: () -> Unit) {
    LaunchedEffect(key) { effect() }
}
