/*
 * Forwards a single Long argument to a static helper and returns its result; any other argument
 * type throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function1;

public final class LongInputFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.j((Long) obj);
    }
}
