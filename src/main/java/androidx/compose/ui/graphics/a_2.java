/*
 * Thin static wrappers around two framework calls: finding a cursor position in a text run, and
 * building a codec performance point.
 */
package androidx.compose.ui.graphics;

import android.media.MediaCodecInfo;
import android.text.TextPaint;

public final class a_2 {
    public static int c(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // The context runs from 0 to i and is left-to-right. Option 2 is Paint.CURSOR_BEFORE, so
        // this finds the cursor position before offset i2.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 2);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint d(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }
}
