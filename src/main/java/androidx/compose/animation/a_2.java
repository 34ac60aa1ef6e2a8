/*
 * Collects static helpers for summing hash parts, starting a path, joining strings and appending a
 * float plus one character. It also serves as a TextInclusionStrategy that passes both rectangles
 * to Companion.a. No member reads or writes shared state, so calls can come in any order.
 */
package androidx.compose.animation;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.text.TextInclusionStrategy;

import com.google.android.gms.internal.play_billing.g4_2;

public final class a_2 implements TextInclusionStrategy {
    public static int a(int objHash, int secondaryHash, int tertiaryHash) {
        // The sum is plain int arithmetic, so a large total wraps around instead of failing.
        return g4_2.m(objHash) + secondaryHash + tertiaryHash;
    }

    public static PathBuilder b(float x, float y) {
        PathBuilder builder = new PathBuilder();
        // The builder is returned after moveTo, so later relative commands are measured from (x,
        // y).
        builder.moveTo(x, y);
        return builder;
    }

    public static String c(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String d(StringBuilder b, float val, char suffix) {
        // Appends to the caller's builder, so earlier text is kept: "w=" plus 1.5f and ')' returns
        // "w=1.5)".
        b.append(val);
        b.append(suffix);
        return b.toString();
    }

    @Override
    public boolean isIncluded(Rect rect, Rect rect2) {
        return Companion.a(rect, rect2);
    }
}
