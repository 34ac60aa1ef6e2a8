/*
 * A composable pass-through to outlineTextField that forwards the keyboard actions, keyboard
 * options and trailing icon along with the value, label and change callback, in that order.
 */
package app.ui.common2

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun KimTextFieldWithActionsLambda(
    modifier: Modifier,
    value: String,
    label: String,
    actions: KeyboardActions,
    options: KeyboardOptions,
    trailingIcon: @Composable () -> Unit,
    onValueChange: (String) -> Unit,
) {
    outlineTextField(modifier, value, label, actions, options, trailingIcon, onValueChange)
}
