/*
 * Builds a GraphemeClusterSegmentFinder over the given text. The paint is used to find grapheme
 * cluster boundaries, so callers can step through the text one user-perceived character at a time.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class GraphemeSegmentFinderFactory {
    public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }
}
