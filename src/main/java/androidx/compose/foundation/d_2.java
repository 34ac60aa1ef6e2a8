/*
 * Gives one class the job of six stateless one-argument functions, picked by the type value fixed
 * at construction. invoke passes its argument straight to the chosen static helper, casting it
 * first where that helper takes a concrete type. The object holds no state beyond that type value.
 */
package androidx.compose.foundation;

import android.view.SurfaceView;

import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.text.SaversKt;

import nc.l;

public final class d_2 implements l {
    public final int x;

    public d_2(int type) {
        this.x = type;
    }

    @Override
    public final Object invoke(Object input) {
        // Case 4 and the default both call SaversKt, but different functions, w and A, and neither
        // casts its argument. Any type above 4 or below 0 reaches A.
        switch (x) {
            case 0:
                return AndroidExternalSurface_androidKt.f((SurfaceView) input);
            case 1:
                return WindowInsetsPadding_androidKt.c((WindowInsetsHolder) input);
            case 2:
                return TextFieldKeyInput.j((TextFieldPreparedSelection) input);
            case 3:
                return ImeEditCommand_androidKt.g((TextFieldBuffer) input);
            case 4:
                return SaversKt.w(input);
            default:
                return SaversKt.A(input);
        }
    }
}
