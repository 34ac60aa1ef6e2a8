/*
 * Forwards a single Long argument to a static helper and returns its result unchanged, so the
 * helper alone decides the value.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function1;

public final class LongMappingFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.j((Long) obj);
    }
}
