/*
 * Packs every argument of TextFieldComponents.outlinedTextField into an object so the call can be
 * replayed later as a (Composer, Int) function. Each call forwards the captured values unchanged
 * except the two changed-flag words. Both go through updateChangedFlags, and the first also has
 * its lowest bit set. The changed argument it receives is not passed on.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldLambda(
    private val modifier: Modifier,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val label: String?,
    private val placeholder: String?,
    private val supportingText: String?,
    private val leadingIcon: @Composable (() -> Unit)?,
    private val onImeAction: (() -> Unit)?,
    private val enabled: Boolean,
    private val maxLines: Int,
    private val colors: KeyAction,
    private val visualTransformation: VisualTransformation,
    private val flags: Int,
    private val changedFlags: Int,
    private val changedFlags1: Int
) : (Composer, Int) -> Unit {

    /**
     * flags is passed as is, and only changedFlags gets the extra bit; for example, a stored
     * changedFlags of 4 goes in as updateChangedFlags(5).
     */
    override fun invoke(composer: Composer, changed: Int) {
        TextFieldComponents.outlinedTextField(
            modifier = modifier,
            value = value,
            onValueChange = onValueChange,
            label = label,
            placeholder = placeholder,
            supportingText = supportingText,
            leadingIcon = leadingIcon,
            onImeAction = onImeAction,
            enabled = enabled,
            maxLines = maxLines,
            colors = colors,
            visualTransformation = visualTransformation,
            flags = flags,
            composer = composer,
            changedFlags = updateChangedFlags(changedFlags or 1),
            changedFlags1 = updateChangedFlags(changedFlags1)
        )
    }
}
