/*
 * Packs a captured object and an integer selector into one Function1 so it can serve as several
 * different one-argument callbacks. On invoke, the branch named by kind casts target and the
 * incoming argument, unboxing Long and Integer where the callee takes primitives. It then returns
 * whatever the callee returns. The pairing of target type and kind is decided by whoever
 * constructs the instance, and neither is checked until invoke runs.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.layout.InsetsConsumingModifierNode;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.unit.Density;

import java.util.List;

import nc.Function1;

public final class v_2 implements Function1 {
    public final int kind;
    /**
     * Captured at construction and reused on every invoke; the class never replaces it.
     */
    public final Object target;

    public v_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument arrives boxed because Function1 is generic. Unboxing lets the
                // callee take a primitive long, and a null argument throws NullPointerException at
                // this step.
                long longValue = ((Long) obj).longValue();
                return SeekableTransitionState.c((SeekableTransitionState) this.target, longValue);
            case 1:
                return InsetsConsumingModifierNode.b((InsetsConsumingModifierNode) this.target, (TraversableNode) obj);
            case 2:
                return ((LazyGridState.Companion) null).d((LazyLayoutCacheWindow) this.target, (List) obj);
            case 3:
                return PagerState.d((PagerState) this.target, (NestedPrefetchScope) obj);
            case 4:
                return TextFieldMagnifierNodeImpl28.b((TextFieldMagnifierNodeImpl28) this.target, (Density) obj);
            case 5:
                // Same rule as the Long branch: the Integer is unboxed before the call, so a null
                // argument fails here.
                int intValue = ((Integer) obj).intValue();
                return ExposedDropdownMenu_androidKt.f((MutableIntState) this.target, intValue);
            // Kind 6 and any unlisted value land here, with target cast to
            // AnimateContentSizeSearch and the argument to Modifier.Element.
            default:
                return AnimationSearch.AnimateContentSizeSearch.b((AnimationSearch.AnimateContentSizeSearch) this.target, (Modifier.Element) obj);
        }
    }
}
