/*
 * Looks up a key in an EnumMap, returning the Integer 0 when the map has no mapping for that key.
 */
package androidx.compose.foundation.text.input.internal;

import java.util.EnumMap;

import keys.CountKey;

public final class EnumMapLookup {
    public static Object getOrDefaultValue(EnumMap enumMap, CountKey key) {
        // A key explicitly mapped to null still returns null, not 0.
        return enumMap.getOrDefault(key, 0);
    }
}
