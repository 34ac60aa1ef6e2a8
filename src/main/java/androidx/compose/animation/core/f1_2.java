/*
 * A single-argument function object whose fixed selector x picks one of eight helpers. Invoke
 * casts the argument where the helper names a type and returns the helper's result. Cases 3, 5 and
 * 6 pass the argument uncast, so only the helper itself can reject it.
 */
package androidx.compose.animation.core;

import android.content.Context;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.material.AnchoredDraggableState;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.BottomDrawerValue;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;

import java.util.List;

import nc.l;

public final class f1_2 implements l {
    public final int x;

    public f1_2(int i) {
        this.x = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.x) {
                case 0: return VectorConvertersKt.p((Offset) p0);
                // Only the List itself is cast; its elements are not checked here.
                case 1: return LazyStaggeredGridState.b((List) p0);
                // Case 2 expects an Android Context.
                case 2: return BasicSecureTextField_androidKt.b((Context) p0);
                case 3: return AnchoredDraggableState.b(p0);
                case 4: return BottomDrawerState.a((BottomDrawerValue) p0);
                case 5: return SaversKt.q(p0);
                case 6: return Savers_androidKt.h(p0);
                // Any x other than 0 to 6 treats the argument as a tooling ViewInfo.
                default: return ViewInfoUtil_androidKt.c((ViewInfo) p0);
            }
    }
}
