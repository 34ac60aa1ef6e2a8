package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composes [cityItem] with the given arguments.
 *
 * @param modifier Modifier from parent.
 * @param text Label from parent.
 * @param content Callback passed to [cityItem].
 */

@Composable
fun LabeledContent(
    modifier: Modifier,
    text: String,
    content: () -> Unit
) = cityItem(
    modifier = modifier,
    text = text,
    content = content
)
