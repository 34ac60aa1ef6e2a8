/*
 * Wraps an IME change listener so that each change is routed through a static method on
 * TransformedTextFieldState. That method receives the wrapped listener, the transformed state, and
 * the change's arguments. Both the listener and the state are captured at construction and never
 * replaced.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class TransformedChangeListener implements TextFieldState.NotifyImeListener {
    public final TextFieldState.NotifyImeListener listener;
    public final TransformedTextFieldState transformedState;

    public TransformedChangeListener(TransformedTextFieldState transformedTextFieldState, TextFieldState.NotifyImeListener listener) {
        this.listener = listener;
        this.transformedState = transformedTextFieldState;
    }

    @Override
    public final void onChange(TextFieldCharSequence textFieldCharSequence, TextFieldCharSequence textFieldCharSequence2, boolean z) {
        // Every onChange call is routed through this static method, so the wrapped listener is
        // only notified if that method calls it. The two TextFieldCharSequence values and the flag
        // are passed on in the order they were received.
        TransformedTextFieldState.c(this.listener, this.transformedState, textFieldCharSequence, textFieldCharSequence2, z);
    }
}
