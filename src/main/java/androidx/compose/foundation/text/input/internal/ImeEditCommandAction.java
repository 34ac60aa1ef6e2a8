/*
 * Captures a scope and a start and end index, then applies them to the TextFieldBuffer passed in
 * when the function is invoked. The returned value comes straight from the static helper.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import kotlin.jvm.functions.Function1;

public final class ImeEditCommandAction implements Function1 {
    public final int end;

    public final ImeEditCommandScope scope;

    public final int start;

    public ImeEditCommandAction(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.scope = imeEditCommandScope;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The helper takes start and end before the scope, which is the reverse of the
        // constructor's order. Keep the two orders distinct when editing either.
        return ImeEditCommand_androidKt.d(this.start, this.end, this.scope, (TextFieldBuffer) obj);
    }
}
