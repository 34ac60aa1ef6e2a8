/*
 * Holds one static method with an empty body, so calling it has no effect.
 */
package androidx.compose.foundation.text.input.internal;

public final class EmptyStubHelper {
    public static void noOp() {
    }
}
