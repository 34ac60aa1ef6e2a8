/*
 * A Function0 that turns one captured receiver into a value on demand: invoke() casts target to
 * the type the case number expects and returns the result of a single static helper. There are
 * eight branches, 0 to 6 plus a default, covering anchored dragging, text selection, bottom
 * sheets, the composer and window version data. The caller must therefore pair i with a target of
 * the matching type.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.material.BottomSheetState;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.unit.Density;
import androidx.window.core.Version;
import androidx.window.layout.SafeWindowLayoutComponentProvider;

public final class ComposerProviderSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    public ComposerProviderSupplier(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                // AnchoredDraggableState is not imported, so this is the type from this same
                // gestures package.
                return AnchoredDraggableState.d((AnchoredDraggableState)target);
            }
            case 1: {
                return LongPressTextDragObserverKt.d((TextDragObserver)target);
            }
            case 2: {
                return TextFieldDecoratorModifierNode.i((TextFieldDecoratorModifierNode)target);
            }
            case 3: {
                return TextFieldSelectionManagerKt.a((TextFieldSelectionManager)target);
            }
            case 4: {
                // Only a Density is needed here, even though the helper is defined on
                // BottomSheetState.
                return BottomSheetState.b((Density)target);
            }
            case 5: {
                return ComposerImpl.b((ComposerImpl)target);
            }
            case 6: {
                return Version.a((Version)target);
            }
            default : {
                return SafeWindowLayoutComponentProvider.e((SafeWindowLayoutComponentProvider)target);
            }
        }
    }
}
