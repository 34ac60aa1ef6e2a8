/*
 * Wraps a captured receiver and an integer selector as a Function1, so one class can stand in for
 * several one-argument callbacks that each need an extra object. invoke unboxes or casts its
 * argument as the selected branch requires. It passes that argument, together with target cast to
 * the branch's type, to the branch's call. target and kind are set once in the constructor and
 * never changed, so the pairing chosen at construction holds for the instance's lifetime.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.layout.ContextualFlowRowOverflow;
import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.tooling.animation.AnimationSearch;

import app.session.ItemHandler;

import nc.Function1;
import nc.Function3;

import r9.Item;

public final class u0_2 implements Function1 {
    public final int kind;
    /**
     * Object handed along with the argument; its runtime type must match the cast made by the
     * branch for kind.
     */
    public final Object target;

    public u0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // nc.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TransitionKt.f((Transition) this.target, (DisposableEffectScope) obj);
            case 1:
                return ((ContextualFlowRowOverflow.Companion) null).a((Function3) this.target, (FlowLayoutOverflowState) obj);
            case 2:
                // Unboxing here means a null argument throws NullPointerException before the call
                // is reached.
                int intValue = ((Integer) obj).intValue();
                return LazyStaggeredGridIntervalContent.c((StaggeredGridItemSpan) this.target, intValue);
            case 3:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return SelectionManager.o((SelectionManager) this.target, booleanValue);
            case 4:
                return AnimationSearch.a((AnimationSearch) this.target, obj);
            // Kind 5 and any other unlisted value reach this branch. It consumes the item for its
            // side effect and returns null instead of a value.
            default:
                Item item = (Item) obj;
                ((ItemHandler) this.target).handle(item);
                return null;
        }
    }
}
