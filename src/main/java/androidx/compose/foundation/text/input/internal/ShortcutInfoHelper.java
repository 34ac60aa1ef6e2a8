/*
 * Sets the long label text on a ShortcutInfo builder, which changes that builder in place.
 */
package androidx.compose.foundation.text.input.internal;

import android.content.pm.ShortcutInfo;

public final class ShortcutInfoHelper {
    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }
}
