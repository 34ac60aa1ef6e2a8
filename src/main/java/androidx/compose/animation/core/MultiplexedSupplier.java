/*
 * Runs one of five zero-argument closures, each over a single captured object, and returns its
 * result. Four branches pass the capture to a static helper. The default branch treats the capture
 * as a Context, returns its cache directory and creates that directory on disk if it is missing.
 */
package androidx.compose.animation.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.foundation.AbstractClickableNode;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class MultiplexedSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object captured;

    public MultiplexedSupplier(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // The capture is read once into a local, so every branch casts the same value.
        Object obj = this.captured;
        switch (this.kind) {
            case 0:
                return Transition.c((Transition) obj);
            case 1:
                return AbstractClickableNode.b((AbstractClickableNode) obj);
            case 2:
                return TextContextMenuToolbarHandlerNode.a((TextContextMenuToolbarHandlerNode) obj);
            case 3:
                return CoreTextFieldSemanticsModifierNode.j((CoreTextFieldSemanticsModifierNode) obj);
            default:
                Context context = (Context) obj;

                Bitmap.Config config = l1.h_2.a;
                File cacheDir = context.getCacheDir();
                // Without this check, calling mkdirs on a null File would throw
                // NullPointerException. Instead the caller gets an IllegalStateException with a
                // fixed message.
                if (cacheDir == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                // The mkdirs call also creates any missing parent directories and returns false if
                // the directory already exists. That result is ignored, so the same File is
                // returned either way.
                cacheDir.mkdirs();
                return cacheDir;
        }
    }
}
