package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

/** Hashing and path DSL helpers. */
public final class e {
    /**
     * {@code (floatToIntBits(value) + addend) * multiplier}.
     */
    public static int a(float value, int addend, int multiplier) {
        // Wraps on overflow. 0f and -0f have different bits, so they give different results.
        return (Float.floatToIntBits(value) + addend) * multiplier;
    }

    /**
     * Path builder: moveTo then a horizontal and vertical relative line.
     */
    public static void b(PathBuilder b, float moveX, float moveY, float dx,
            float dy) {
        b.moveTo(moveX, moveY);
        // Both relative lines start at (moveX, moveY), so the path ends at (moveX + dx, moveY +
        // dy).
        b.horizontalLineToRelative(dx);
        b.verticalLineToRelative(dy);
    }
}
