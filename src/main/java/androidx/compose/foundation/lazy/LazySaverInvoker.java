/*
 * Routes a call made with a SaverScope and a value to one of two helpers chosen by kind. Kind 0
 * passes a LazyListState to LazyListState.Companion.c, and any other kind passes an
 * EmojiSupportMatch to Savers_androidKt.i.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.Savers_androidKt;

import functions.Function2;

public final class LazySaverInvoker implements Function2 {
    // Selects which callback invoke() forwards to.
    public final int kind;

    public LazySaverInvoker(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The scope is cast before the switch, so a first argument that is not a SaverScope fails
        // whatever the kind.
        SaverScope saverScope = (SaverScope) obj;
        switch (i) {
            case 0:
                LazyListState lazyListState = (LazyListState) obj2;
                return LazyListState.Companion.c(saverScope, lazyListState);
            default:
                EmojiSupportMatch emojiSupportMatch = (EmojiSupportMatch) obj2;
                return Savers_androidKt.i(saverScope, emojiSupportMatch);
        }
    }
}
