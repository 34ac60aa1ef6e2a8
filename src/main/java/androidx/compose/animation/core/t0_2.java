/*
 * Adapts one Function1 instance to several unrelated one-argument static calls, chosen by an
 * integer fixed at construction. invoke casts its argument to the type the chosen call expects and
 * returns that call's result unchanged. A caller must pass an argument that matches the kind it
 * built the instance with, or the cast fails with a ClassCastException.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.AnchoredDraggableDefaults;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.text.TextFieldKeyInputKt;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.data.Group;
import androidx.window.embedding.EmbeddingBackend;

import nc.Function0;
import nc.Function1;

public final class t0_2 implements Function1 {
    /**
     * Selects the branch of invoke. It is final, so one instance always dispatches to the same
     * call.
     */
    public final int kind;

    public t0_2(int kind) {
        this.kind = kind;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TransitionKt.c((Function0) obj);
            case 1:
                return AnchoredDraggableDefaults.a((Float) obj);
            case 2:
                return WindowInsetsPadding_androidKt.a((WindowInsetsHolder) obj);
            case 3:
                return TextFieldKeyInputKt.b((TextFieldValue) obj);
            case 4:
                return SaversKt.I(obj);
            case 5:
                return EmbeddingBackend.Companion.b((EmbeddingBackend) obj);
            // Kind 6 and any value outside 0 to 5, negative values included, fall through to this
            // branch.
            default:
                return AnimationSearch.j((Group) obj);
        }
    }
}
