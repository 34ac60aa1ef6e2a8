/*
 * Acts as one of nine one-argument functions, with the behaviour fixed by the type value passed to
 * the constructor. invoke casts its argument to the type the chosen static helper takes and
 * returns that helper's result. The helpers take a Context, a CompositionLocalAccessorScope, a
 * PointerType, a WindowInsetsHolder, a TextLayoutResult, a prepared selection, a List or a
 * BottomSheetValue. None of them reads any field here beyond the type.
 */
package androidx.compose.foundation;

import android.content.Context;

import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.foundation.gestures.Draggable2DElement;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetValue;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.text.TextLayoutResult;

import java.util.List;

import nc.l;

public final class g implements l {
    public final int x;

    public g(int type) {
        this.x = type;
    }

    @Override
    public final Object invoke(Object input) {
        // Types 0 to 7 map one to one onto their cases. Any other value runs TextKt.h, so a type
        // of 8 and a type of 42 behave the same.
        switch (x) {
            case 0:
                return AndroidExternalSurface_androidKt.c((Context) input);
            case 1:
                return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) input);
            case 2:
                return Draggable2DElement.a((PointerType) input);
            case 3:
                return WindowInsetsPadding_androidKt.k((WindowInsetsHolder) input);
            case 4:
                // Both this case and the default take a TextLayoutResult but call different
                // helpers, so the type alone decides which one handles the layout.
                return CoreTextFieldKt.u((TextLayoutResult) input);
            case 5:
                return TextFieldKeyInput.b((TextFieldPreparedSelection) input);
            case 6:
                return LegacyTextInputMethodRequest.c((List) input);
            case 7:
                return BottomSheetScaffoldKt.b((BottomSheetValue) input);
            default:
                return TextKt.h((TextLayoutResult) input);
        }
    }
}
