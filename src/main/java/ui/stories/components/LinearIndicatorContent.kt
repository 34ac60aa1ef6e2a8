/*
 * Collects every argument of LinearIndicator into one object whose invoke extension draws the
 * indicator with exactly those values.
 */
package ui.stories.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LinearIndicatorContent.invoke() {
    // Several fields share a type, such as Long and Boolean, so a change in argument order here or
    // in the class would compile without error but pass the wrong values.
    LinearIndicator(
        modifier, active, stateFlow, inactiveColor, activeColor, throttler,
        interceptor, type, style, transitionType, onActiveChange,
    )
}

internal class LinearIndicatorContent(
    val modifier: Modifier,
    val active: Boolean,
    val stateFlow: Boolean,
    val inactiveColor: Long,
    val activeColor: Long,
    val throttler: Long,
    val interceptor: Boolean,
    val type: Boolean,
    val style: Boolean?,
    val transitionType: Int?,
    val onActiveChange: () -> Unit,
)
