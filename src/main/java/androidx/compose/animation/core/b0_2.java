/*
 * A no-argument function object that holds one receiver y and a case selector x. Invoke casts y to
 * the type the chosen helper takes and returns that helper's result. Cases 0 to 4 name their
 * types; any other x treats y as a Recomposer.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.modifiers.SelectionController;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Recomposer;

import nc.a_2;

public final class b0_2 implements a_2 {
    public final int x;
    public final Object y;

    /**
     * The stored object comes first and the selector second, the reverse of the field order.
     */
    public b0_2(Object obj, int i) {
        this.x = i;
        this.y = obj;
    }

    @Override
    public final Object invoke() {
        // y must match the type of the case that x selects, or the cast throws ClassCastException
        // on each call.
        switch (this.x) {
                case 0: return SuspendAnimationKt.j((AnimationState) this.y);
                case 1: return BasicTextKt.f((SelectionRegistrar) this.y);
                case 2: return SelectionController.b((SelectionController) this.y);
                case 3: return TextFieldSelectionManager_androidKt.h((TextFieldSelectionManager) this.y);
                case 4: return ComposerImpl.a((ComposerImpl) this.y);
                default: return Recomposer.a((Recomposer) this.y);
            }
    }
}
