package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

object ThemeLabelColor {

    /**
     * Defined labels color
     */
    val labelsPrimary = Color(0xFFF5F7FA)

    /**
     * Callable only from a composable. It returns ColorPalette.labelsPrimary, not labelsPrimary
     * above.
     */
    @androidx.compose.runtime.Composable
    fun getLabelsPrimary(): Color {
        // the theme is read, but light and dark use the same palette color
        MaterialTheme.colors.isLight
        return ColorPalette.labelsPrimary
    }

}
