/*
 * Tells the InputMethodManager that the given view accepts stylus handwriting that another view
 * delegates to it.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodManagerHelper {
    public static void acceptStylusHandwriting(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
