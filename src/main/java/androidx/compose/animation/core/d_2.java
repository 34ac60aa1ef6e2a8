/*
 * A single-argument function object with twelve cases. The selector x, fixed in the constructor,
 * picks a helper; invoke casts its argument to that helper's parameter type and returns the
 * helper's result. Cases 8 and 9 pass the argument uncast. The last case calls no helper and acts
 * as a type filter instead.
 */
package androidx.compose.animation.core;

import android.view.TextureView;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material.SurfaceKt;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.runtime.tooling.CompositionInstance;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.tooling.ComposeViewAdapter;

import nc.l;

public final class d_2 implements l {
    /**
     * Read on every invoke to choose the case; it never changes after construction.
     */
    public final int x;

    public d_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        // A case whose cast fails throws ClassCastException; the cases with uncast arguments pass
        // anything through.
        switch (this.x) {
                case 0: return AnimationKt.b((AnimationVector) p0);
                case 1: return AndroidExternalSurface_androidKt.a((TextureView) p0);
                case 2: return WindowInsetsPadding_androidKt.i((WindowInsetsHolder) p0);
                case 3: return LazyListMeasureKt.a((Placeable.PlacementScope) p0);
                case 4: return TextFieldKeyInput.c((TextFieldPreparedSelection) p0);
                case 5: return LegacyTextInputMethodRequest.b((ImeAction) p0);
                case 6: return SurfaceKt.b((SemanticsPropertyReceiver) p0);
                case 7: return PullRefreshIndicatorKt.d((SemanticsPropertyReceiver) p0);
                // Cases 8 and 9 pass the same argument to two different SaversKt helpers.
                case 8: return SaversKt.h(p0);
                case 9: return SaversKt.a(p0);
                case 10: return ComposeViewAdapter.l((CompositionInstance) p0);
                // The argument is cast to ec.f.a_2 and then returned as hf.y_2 only when it is
                // one. Any other ec.f.a_2 gives null, and a null argument passes the cast and also
                // gives null. An object that is not an ec.f.a_2 throws ClassCastException.
                default: {
                    ec.f.a_2 element = (ec.f.a_2) p0;
                    return element instanceof hf.y_2 ? (hf.y_2) element : null;
                }
            }
    }
}
