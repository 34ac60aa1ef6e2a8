/*
 * Static wrappers that forward directly to framework calls on TextPaint and RenderNode.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.text.TextPaint;

public final class b {
    public static int b(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // The context is the same as in a_2.c, but option 0 is Paint.CURSOR_AFTER, so this finds
        // the cursor position after offset i2 within 0..i.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 0);
    }

    public static void f(RenderNode renderNode, android.graphics.Outline outline) {
        renderNode.setOutline(outline);
    }
}
