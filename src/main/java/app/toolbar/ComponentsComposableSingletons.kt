/*
 * Holds fixed composable content blocks as shared values, so callers reuse one lambda instance
 * instead of building a new one on each composition. Several of them draw nothing. The others show
 * the default accent button, a small white spinner in a row, a loading list item, and the
 * fullscreen empty placeholder.
 */
package app.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComponentsComposableSingletons {
    val emptyRowLambda: @Composable RowScope.() -> Unit = {
    }

    val defaultButtonLambda: @Composable () -> Unit = {
        AccentKimButton()
    }

    val rowProgressLambda: @Composable RowScope.() -> Unit = {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The 15 dp size keeps the spinner within the height of a single row line.
            CircularProgressIndicator(modifier = Modifier.size(15.dp), color = Color.White)
        }
    }

    val emptyLambda4: @Composable () -> Unit = {
    }

    val emptyLambda5: @Composable () -> Unit = {
    }

    val emptyLambda6: @Composable () -> Unit = {
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), contentAlignment = Alignment.TopStart) {
            // The surface takes emptyLambda6 as its content, so it only paints a 60%-opaque white
            // layer.
            Surface(modifier = Modifier.fillMaxWidth(), color = Color.White.copy(alpha = 0.6f), content = emptyLambda6)
            // Drawn after the surface, so the spinner sits on top of it, centred in the box.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = MaterialTheme.colors.primaryVariant)
        }
    }

    val emptyLambda8: @Composable () -> Unit = {
    }

    val indicatorLambda: @Composable () -> Unit = {
        FullscreenEmptyPlaceholder()
    }
}
