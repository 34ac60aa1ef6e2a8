/*
 * Home-tab composables: an error view that logs an error event and hosts an inflated layout with a
 * retry button, and a floating action button that shows a shared arrow content.
 */
package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import core.EventType
import core.LoggerE
import app.atom.ApiError
import app.compose.effectSend
import ui.screens.ScreenType

@Composable
fun ErrorView(err: ApiError?, screen: ScreenType, onRetry: () -> Unit) {
    // A null error skips the log event, but the layout below is still shown.
    if (err != null) {
        // The event carries the screen and the error's description under the key error_message.
        effectSend(
            LoggerE.Log(
                EventType.ERROR_VIEW_SHOWN,
                screen,
                mapOf(Pair("error_message", err.describe()))
            )
        )
    }
    // The retry button runs onRetry; the update block (after inflation and again on
    // recomposition) hands it the current one.
    AndroidViewBinding(ErrorViewInflater.errorViewInflater, Modifier.fillMaxSize()) {
        retryButton.setOnClickListener { onRetry() }
    }
}

@Composable
fun NavigateTopArrow(onClick: () -> Unit) {
    // The arrow content is a shared lambda kept on TabHomeComposables, so it is not rebuilt on
    // each call.
    val invoke = TabHomeComposables.arrowLambda
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier,
        backgroundColor = MaterialTheme.colors.primary,
        content = invoke,

        )
}
