/*
 * Defers one of eight no-argument calls until invoke runs. The constructor stores a target object
 * and a type value. On each call, invoke switches on that value, casts the stored target to
 * whatever the chosen static helper expects, and returns the helper's result. Nothing is cached,
 * so every invoke repeats the call.
 */
package androidx.compose.foundation;

import ac.f;

import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.ui.text.style.TextForegroundStyle;
import androidx.lifecycle.CoroutineLiveData;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import uf.e;

import wf.s0_2;

public final class a_2 implements nc.a_2 {
    public final int x;
    public final Object y;

    public a_2(Object target, int type) {
        this.x = type;
        this.y = target;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 6 select their own cases. Any other value, negative ones included, falls to
        // the default, which reads a value from the target's own field before making its call.
        switch (x) {
            case 0:
                return AbstractClickableNode.a((AbstractClickableNode) y);
            case 1:
                return ((TextFieldDelegate.Companion) null).b((TextDelegate) y);
            case 2:
                return CoreTextFieldSemanticsModifierNode.g((CoreTextFieldSemanticsModifierNode) y);
            case 3:
                return TextFieldSelectionManager_androidKt.b((TextFieldSelectionManager) y);
            case 4:
                return androidx.compose.ui.text.style.a_2.c((TextForegroundStyle) y);
            case 5:
                return CoroutineLiveData.a((CoroutineLiveData) y);
            case 6:
                return SafeActivityEmbeddingComponentProvider.K((SafeActivityEmbeddingComponentProvider) y);
            default:
                s0_2 source = (s0_2) y;
                return a6.g0_2.g(source, (e[]) ((f) source.j_3).getValue());
        }
    }
}
