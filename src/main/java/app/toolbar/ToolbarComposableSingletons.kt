/*
 * Holds one shared empty row-scoped lambda, usable as toolbar actions that draw nothing.
 */
package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ToolbarComposableSingletons {
    val toolbarLambda: (@Composable RowScope.() -> Unit) = {}
}
