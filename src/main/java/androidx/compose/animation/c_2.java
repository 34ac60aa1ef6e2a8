/*
 * Gathers static helpers for a scaled difference, removing a vector element counted from the end,
 * joining strings, appending values with a trailing character, closing a path outline and writing
 * a Dp. It also acts as a VisualTransformation that passes each string to Companion.a.
 */
package androidx.compose.animation;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.Dp;

import java.util.List;

public final class c_2 implements VisualTransformation {
    /**
     * Returns {@code (to - from * factor) * scale}.
     */
    public static float a(float from, float factor, float to, float scale) {
        // Example: from 2, factor 3, to 10, scale 0.5 gives (10 - 6) * 0.5 = 2.
        return (to - from * factor) * scale;
    }

    public static Object b(MutableVector v, int indexFromEnd) {
        // indexFromEnd 1 removes the last element and 2 the one before it; the removed element is
        // returned.
        return v.removeAt(v.getSize() - indexFromEnd);
    }

    public static String c(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String d(StringBuilder b, boolean val, char suffix) {
        // Example: "ok=" with true and ';' returns "ok=true;", and that text also stays in the
        // caller's builder.
        b.append(val);
        b.append(suffix);
        return b.toString();
    }

    public static List e(PathBuilder b, float x1, float y1, float x2, float y2) {
        // From the current point the builder draws to (x1, y1), then to (x2, y2), then closes back
        // to the subpath start, which gives a triangle after a fresh moveTo.
        b.lineTo(x1, y1);
        b.lineTo(x2, y2);
        b.close();
        return b.getNodes();
    }

    public static void f(StringBuilder b, String tail, float dp) {
        // The Dp text comes before tail, so tail reads as a suffix.
        b.append(Dp.toString_impl(dp));
        b.append(tail);
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        return Companion.a(annotatedString);
    }
}
