/*
 * Unwraps an Optional, returning the Integer 0 when it is empty; the other static method does
 * nothing.
 */
package androidx.compose.foundation.text.input.internal;

import java.util.Optional;

public final class OptionalHelper {
    public static Object getOrElseDefault(Optional optional) {
        return optional.orElse(0);
    }

    public static void noOp() {
    }
}
