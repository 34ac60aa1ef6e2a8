/*
 * Adapts five one-argument callbacks to the single Function1 interface, choosing the call by the
 * kind fixed at construction. invoke casts its argument and the stored target to the types that
 * kind expects, hands both to a static helper, and returns that helper's result unchanged. Kinds 0
 * to 3 each have their own branch, and every other kind value falls into the animation-search
 * branch.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutCacheWindow;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.tooling.animation.AnimationSearch;

import java.util.List;

import functions.Function1;

public final class LazyCallbackAdapter implements Function1 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    /**
     * Receiver handed to the selected helper. Its required type changes with kind, and a mismatch
     * only shows up as a ClassCastException when invoke runs, not when the adapter is built.
     */
    public final Object target;

    public LazyCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                List list = (List) obj;
                LazyLayoutCacheWindow lazyLayoutCacheWindow = (LazyLayoutCacheWindow) this.target;
                return LazyListState.Companion.b(lazyLayoutCacheWindow, list);
            case 1:
                // Unboxing the argument means a null Float throws a NullPointerException before
                // PagerState.b is reached.
                float floatValue = ((Float) obj).floatValue();
                PagerState pagerState = (PagerState) this.target;
                return PagerState.b(pagerState, floatValue);
            case 2:
                LegacyTextFieldState legacyTextFieldState = (LegacyTextFieldState) this.target;
                TextFieldValue textFieldValue = (TextFieldValue) obj;
                return LegacyTextFieldState.a(legacyTextFieldState, textFieldValue);
            case 3:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                AndroidTextContextMenuToolbarProvider androidTextContextMenuToolbarProvider = (AndroidTextContextMenuToolbarProvider) this.target;
                return AndroidTextContextMenuToolbarProvider_androidKt.c(androidTextContextMenuToolbarProvider, disposableEffectScope);
            // Reached for kind 4 and also for any value outside 0 to 3, such as -1 or 9.
            default:
                AnimationSearch.InfiniteTransitionSearchInfo infiniteTransitionSearchInfo = (AnimationSearch.InfiniteTransitionSearchInfo) obj;
                AnimationSearch animationSearch = (AnimationSearch) this.target;
                return AnimationSearch.b(animationSearch, infiniteTransitionSearchInfo);
        }
    }
}
