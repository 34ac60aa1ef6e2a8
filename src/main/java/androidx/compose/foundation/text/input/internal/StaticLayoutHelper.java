/*
 * Applies a LineBreakConfig to a StaticLayout builder, so layouts built from it afterwards use
 * that line break configuration.
 */
package androidx.compose.foundation.text.input.internal;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

public final class StaticLayoutHelper {
    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
