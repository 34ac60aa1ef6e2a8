/*
 * Casts an arbitrary object to SegmentFinder, throwing ClassCastException if it is some other
 * type.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.SegmentFinder;

public final class SegmentFinderCaster {
    public static SegmentFinder asSegmentFinder(Object obj) {
        return (SegmentFinder) obj;
    }
}
