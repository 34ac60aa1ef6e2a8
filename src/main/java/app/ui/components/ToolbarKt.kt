/*
 * Provides a titleless, black-tinted back toolbar by delegating to ToolbarGray.
 */
package app.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import app.toolbar.ToolbarGray
import app.theme.ColorPalette

@Composable
@ExperimentalMaterialApi
fun ToolbarBlack(onBackClick: () -> Unit) {
    ToolbarGray(title = null, tint = ColorPalette.Black, onBack = onBackClick)
}
