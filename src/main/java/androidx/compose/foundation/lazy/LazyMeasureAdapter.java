/*
 * Wraps four one-argument callbacks behind Function1 and picks one by kind. Kind 0 passes an int
 * to LazyListMeasureKt.b, kinds 1 and 2 go to selection and switch helpers, and any other value
 * reaches the font-variation branch. Each branch casts the stored target and the argument to its
 * own types and returns the helper's result.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.material.SwitchKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt;
import androidx.compose.ui.unit.Density;

import functions.Function1;

public final class LazyMeasureAdapter implements Function1 {
    // Selects which callback invoke() forwards to.
    public final int kind;
    public final Object target;

    public LazyMeasureAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Declared outside the switch but only assigned and read in the kind 1 branch.
        long j;
        int i = this.kind;
        switch (i) {
            case 0:
                // Unboxing throws a NullPointerException for a null argument before the item
                // provider is reached.
                int intValue = ((Integer) obj).intValue();
                return LazyListMeasureKt.b((LazyListMeasuredItemProvider) this.target, intValue);
            case 1:
                j = ((Long) obj).longValue();
                SelectionManager selectionManager = (SelectionManager) this.target;
                return SelectionManager.e(selectionManager, j);
            case 2:
                DrawScope drawScope = (DrawScope) obj;
                State state = (State) this.target;
                return SwitchKt.g(state, drawScope);
            // Handles kind 3 and every other value outside 0 to 2.
            default:
                FontVariation.Setting setting = (FontVariation.Setting) obj;
                Density density = (Density) this.target;
                return PlatformFontVariationSettings_androidKt.a(density, setting);
        }
    }
}
