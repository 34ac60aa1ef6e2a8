/*
 * A Function0 that turns a captured target into a value when invoked. i selects the type the
 * target is cast to: a Density, an AnnotatedString, a text field scroller position, snackbar data,
 * paragraph intrinsics or an embedding backend. The matching static helper's result is returned.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarHostKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.MultiParagraphIntrinsics;
import androidx.compose.ui.unit.Density;
import androidx.window.embedding.ExtensionEmbeddingBackend;

public final class ValueSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    /**
     * Nothing is checked here; pairing i with a target of the wrong type surfaces only in
     * invoke(), as a ClassCastException.
     */
    public ValueSupplier(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return AnchoredDraggableKt.d((Density)target);
            }
            case 1: {
                return BasicTextKt.c((AnnotatedString)target);
            }
            case 2: {
                return TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.b((TextFieldScrollerPosition)target);
            }
            case 3: {
                return SnackbarHostKt.c((SnackbarData)target);
            }
            case 4: {
                return MultiParagraphIntrinsics.b((MultiParagraphIntrinsics)target);
            }
            // Covers 5 and any other unmatched i.
            default : {
                return ExtensionEmbeddingBackend.a((ExtensionEmbeddingBackend)target);
            }
        }
    }
}
