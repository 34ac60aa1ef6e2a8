package app.ui.common2

import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/**
 * The kind of value an Input holds, with the keyboard it is typed on. Inputs are parcelled by
 * constant name.
 */
enum class InputType(val keyboardType: KeyboardType, val capitalization: KeyboardCapitalization) {
    Text(KeyboardType.Text, KeyboardCapitalization.None),
    Password(KeyboardType.Password, KeyboardCapitalization.None),
}
