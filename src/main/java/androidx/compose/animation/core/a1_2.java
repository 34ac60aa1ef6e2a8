/*
 * A single-argument function object in which x, set once in the constructor, picks which of six
 * helpers invoke runs. Cases 0 to 4 cast the argument to that helper's parameter type; any other x
 * runs the last case.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.content.internal.ReceiveContentDragAndDropNode_androidKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.material.SecureTextFieldKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.input.TextFieldValue;

import nc.l;

public final class a1_2 implements l {
    /**
     * Final, so each instance keeps running the same case for its whole life.
     */
    public final int x;

    public a1_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return VectorConvertersKt.d((AnimationVector1D) p0);
                case 1: return ReceiveContentDragAndDropNode_androidKt.a((DragAndDropEvent) p0);
                case 2: return LegacyTextFieldState.d((TextFieldValue) p0);
                case 3: return ProgressIndicatorKt.t((KeyframesSpec.KeyframesSpecConfig) p0);
                case 4: return SecureTextFieldKt.b((SemanticsPropertyReceiver) p0);
                // No cast here: whatever object arrives, including null, goes straight to
                // SaversKt.S.
                default: return SaversKt.S(p0);
            }
    }
}
