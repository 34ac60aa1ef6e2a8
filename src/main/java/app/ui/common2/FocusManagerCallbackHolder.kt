/*
 * Exposes its focus-manager callback as a property and also forwards it to KeyAction.Next.
 */
package app.ui.common2

import androidx.compose.ui.focus.FocusManager

class FocusManagerCallbackHolder(val onFocusManager: (FocusManager) -> Unit) : KeyAction.Next(onFocusManager)
