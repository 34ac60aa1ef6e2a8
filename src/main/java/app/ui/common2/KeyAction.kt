package app.ui.common2

import androidx.compose.ui.focus.FocusManager

/**
 * What a text field's IME key does: [Done] runs onDone and then clears focus; [Next] hands the
 * focus manager to onNext, or moves focus down when there is none.
 */
sealed interface KeyAction {
    open class Done(val onDone: () -> Unit) : KeyAction

    open class Next(val onNext: ((FocusManager) -> Unit)?) : KeyAction
}
