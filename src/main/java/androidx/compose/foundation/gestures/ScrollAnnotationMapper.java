/*
 * A stateless Function1 that routes its single argument to one of six static helpers by i,
 * covering anchored dragging, text field layout, annotated strings, text savers and an embedding
 * backend.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.window.embedding.EmbeddingBackend;

public final class ScrollAnnotationMapper implements nc.Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public ScrollAnnotationMapper(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                // Branches 0, 3 and 4 pass obj without a cast, so an argument of any type reaches
                // those helpers.
                return AnchoredDraggableKt.c(obj);
            }
            case 1: {
                return BasicTextFieldKt.s((TextLayoutResult)obj);
            }
            case 2: {
                return AnnotatedStringKt.e((AnnotatedString.Annotation)obj);
            }
            case 3: {
                return SaversKt.f0(obj);
            }
            case 4: {
                return SaversKt.U(obj);
            }
            default : {
                return EmbeddingBackend.Companion.a((EmbeddingBackend)obj);
            }
        }
    }
}
