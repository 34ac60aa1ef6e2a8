/*
 * A composable pass-through that renders a password outline text field with the given value, label
 * and change callback.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun KimTextFieldLambda(
    modifier: Modifier, value: String, label: String, onValueChange: (String) -> Unit
) = outlinePasswordTextField(modifier, value, label, onValueChange)
