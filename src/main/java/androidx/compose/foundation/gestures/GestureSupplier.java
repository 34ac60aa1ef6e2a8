/*
 * A Function0 that produces a value from one captured target, chosen by i. Four branches call
 * static helpers on anchored drag, pager, text field selection and window layout receivers, and
 * the default reads an image request from a holder.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.window.layout.SafeWindowLayoutComponentProvider;

import app.image.request.ImageRequest;

import image.ImageRequestHolder;

public final class GestureSupplier implements nc.Function0 {
    // Selects which lambda body invoke() runs.
    public final int i;

    public final Object target;
    public GestureSupplier(Object target, int i) {
        this.i = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch(i) {
            case 0: {
                return AnchoredDraggableState.a((AnchoredDraggableState)target);
            }
            case 1: {
                return PagerState.a((PagerState)target);
            }
            case 2: {
                return TextFieldSelectionManagerKt.f((TextFieldSelectionManager)target);
            }
            case 3: {
                return SafeWindowLayoutComponentProvider.g((SafeWindowLayoutComponentProvider)target);
            }
            default : {
                // Calls getValue() on the holder's request field each time invoke() runs and casts
                // the result to ImageRequest; a result of any other type throws
                // ClassCastException.
                return (ImageRequest)((ImageRequestHolder)target).request.getValue();
            }
        }
    }
}
