/*
 * A single-argument function object whose fixed selector x picks one of five helpers. Invoke casts
 * the argument to the chosen helper's parameter type and returns its result. The cases take an
 * AnimationVector, an Offset, a WindowInsetsHolder, a TextLayoutResult and a
 * TextFieldPreparedSelection.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.Draggable2DKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.TextLayoutResult;

import nc.l;

public final class e implements l {
    public final int x;

    public e(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return AnimationKt.a((AnimationVector) p0);
                case 1: return Draggable2DKt.a((Offset) p0);
                case 2: return WindowInsetsPadding_androidKt.d((WindowInsetsHolder) p0);
                case 3: return BasicTextFieldKt.b((TextLayoutResult) p0);
                // Any x other than 0 to 3 lands here, so a selector set too high still runs this
                // case instead of failing.
                default: return TextFieldKeyInput.i((TextFieldPreparedSelection) p0);
            }
    }
}
