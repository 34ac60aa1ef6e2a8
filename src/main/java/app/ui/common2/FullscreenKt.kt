/*
 * Shows composable content in a separate full-screen panel window over the current view's window,
 * passing the safe-drawing insets to it as padding. One FullscreenLayout is built for this call
 * site and added to the window manager when the effect starts. It is removed when the effect
 * leaves. The newest content, insets and dismiss callback reach it through updated state and a
 * side effect.
 */
package app.ui.common2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView

@Composable
fun Fullscreen(
    onDismiss: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    val composeView = LocalView.current

    val insets = WindowInsets.safeDrawing.asPaddingValues()
    val currentContent = rememberUpdatedState(content)
    val currentInsets = rememberUpdatedState(insets)
    val parentComposition = rememberCompositionContext()
    // No remember keys, so the layout is created once; content and insets are read from updated state.
    val layout = remember {
        FullscreenLayout(
            parent = parentComposition,
            composeView = composeView,
            onDismiss = onDismiss,
            content = {
                currentContent.value(currentInsets.value)
            }
        )
    }

    DisposableEffect(layout) {
        layout.windowManager.addView(layout, layout.params)

        onDispose {
            layout.windowManager.removeViewImmediate(layout)
        }
    }

    // Runs after each successful recomposition, so a new onDismiss lambda replaces the one
    // captured when the layout was first built.
    SideEffect {
        layout.onDismiss = onDismiss
    }
}
