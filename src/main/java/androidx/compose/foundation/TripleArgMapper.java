/*
 * A Function1 that carries two captured values: argB and argC are fixed at construction, and each
 * invoke() combines them with the call-time argument and passes all three to a static helper
 * chosen by i. The types that argB, argC and the argument must have depend on the branch, and a
 * mismatch throws ClassCastException only when invoke() runs.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;

import nc.Function1;

public final class TripleArgMapper implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int i;

    /**
     * Always passed as the helper's first parameter; by branch it is a Path, a SelectionManager, a
     * Recomposer or a Transition.
     */
    public final Object argB;
    public final Object argC;
    public TripleArgMapper(int i, Object argB, Object argC) {
        this.i = i;
        this.argB = argB;
        this.argC = argC;
    }
    @Override
    public final Object invoke(Object obj) {
        switch(i) {
            case 0: {
                Brush brush = (Brush)argC;
                ContentDrawScope contentDrawScope = (ContentDrawScope)obj;
                return BorderModifierNode.a((Path)argB, brush, contentDrawScope);
            }
            case 1: {
                Context context = (Context)argC;
                TextContextMenuBuilderScope textContextMenuBuilderScope = (TextContextMenuBuilderScope)obj;
                return SelectionManager_androidKt.h((SelectionManager)argB, context, textContextMenuBuilderScope);
            }
            case 2: {
                Throwable cause = (Throwable)argC;
                Throwable throwable = (Throwable)obj;
                // The captured cause goes before the throwable passed to invoke(), and the helper
                // receives its parameters in that order.
                return Recomposer.g((Recomposer)argB, cause, throwable);
            }
            default : {
                // obj is passed uncast, so an argument of any type reaches this helper; here argC
                // is the clock, not the call-time argument.
                return PreviewAnimationClock.a((Transition)argB, (PreviewAnimationClock)argC, obj);
            }
        }
    }
}
