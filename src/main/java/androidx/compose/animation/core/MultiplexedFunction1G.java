/*
 * Maps a kind fixed at construction to one of eight stateless one-argument helpers and returns
 * that helper's result for the argument. Argument types include AnimationVector1D, View,
 * SemanticsPropertyReceiver, ViewBinding and Context. Cases 1 and 5 pass the argument uncast.
 */
package androidx.compose.animation.core;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt;
import androidx.compose.material.FloatingActionButtonKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.viewinterop.AndroidViewBindingKt;
import androidx.viewbinding.ViewBinding;

public final class MultiplexedFunction1G implements kotlin.jvm.functions.Function1 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public MultiplexedFunction1G(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 7, and any value outside 0 to 6, lands in the Context default.
        switch (this.kind) {
            case 0:
                return VectorConvertersKt.j((AnimationVector1D) obj);
            case 1:
                return ((AnchoredDraggableState.Companion) null).e(obj);
            case 2:
                return ComposeInputMethodManager_androidKt.a((View) obj);
            case 3:
                return FloatingActionButtonKt.e((SemanticsPropertyReceiver) obj);
            case 4:
                return ProgressIndicatorKt.g((SemanticsPropertyReceiver) obj);
            case 5:
                return SaversKt.z(obj);
            case 6:
                return AndroidViewBindingKt.d((ViewBinding) obj);
            default:
                return ProcessTextApi23Impl.a((Context) obj);
        }
    }
}
