/*
 * Captures a start index, an end index and a scope, then hands them with the incoming
 * TextFieldBuffer to a static helper when invoked. The capture happens once and is reused on each
 * call.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import kotlin.jvm.functions.Function1;

public final class ImeEditCommandFunction implements Function1 {
    public final int end;

    public final ImeEditCommandScope scope;

    public final int start;

    public ImeEditCommandFunction(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.start = i;
        this.end = i2;
        this.scope = imeEditCommandScope;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a TextFieldBuffer, otherwise the cast throws ClassCastException.
        return ImeEditCommand_androidKt.c(this.start, this.end, this.scope, (TextFieldBuffer) obj);
    }
}
