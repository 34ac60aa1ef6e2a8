/*
 * Captures a string, a position and a list, then passes them with the incoming TextFieldBuffer to
 * a static helper each time the function is invoked.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ImeEditCommandListAction implements Function1 {
    public final List list;

    public final int position;

    public final String text;

    public ImeEditCommandListAction(String str, int i, List list2) {
        this.text = str;
        this.list = list2;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The constructor takes the position before the list, but the helper takes the list first.
        // Swapping them would not compile, because one is an int and the other a List.
        return ImeEditCommand_androidKt.b(this.text, this.list, this.position, (TextFieldBuffer) obj);
    }
}
