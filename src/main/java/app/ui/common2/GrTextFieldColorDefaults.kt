/*
 * Holds a text field's colors for value, label, hint, background, outline and icons in each state,
 * with defaults from the app palette; copy changes single entries.
 */
package app.ui.common2

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

data class GrTextFieldColorDefaults(
    val valueEnabled: Color = ColorPalette.content,
    val labelFocused: Color = ColorPalette.content,
    val labelNotFocused: Color = ColorPalette.content,
    val hintDisabled: Color = ColorPalette.hintDisabled,
    val hintEnabled: Color = Color.Gray,
    val enabledBackground: Color = ColorPalette.fieldBackground,
    val focusedBackground: Color = ColorPalette.fieldFocusedBackground,
    val outlineDefault: Color = ColorPalette.outline,
    val outlineFocused: Color = ColorPalette.content,
    val outlineError: Color = Color.Red,
    val outlineDisabled: Color = ColorPalette.outline,
    val startIconEnabled: Color = ColorPalette.content,
    val startIconDisabled: Color = Color(0x4D0A1217),
    val endIconEnabled: Color = startIconEnabled,
    val endIconDisabled: Color = startIconDisabled,
)
