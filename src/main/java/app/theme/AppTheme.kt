package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The app's theme: its fixed colours, applyTheme and setThemedContent.
 */
typealias AppTheme = KimbinoTheme

/**
 * The typography of the nearest MaterialTheme, read as AppTypography.current.
 */
object AppTypography {
    val current : Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
}
