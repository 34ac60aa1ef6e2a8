/*
 * Holds the arguments of NavigateIconNext so its modifier, size and callback can be passed around
 * together and rendered later.
 */
package ui.stories.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun IndicatorSpacerContent.invoke() {
    NavigateIconNext(modifier, size, stateFlow)
}

internal class IndicatorSpacerContent(
    val modifier: Modifier,
    val size: Float,
    val stateFlow: () -> Unit,
)
