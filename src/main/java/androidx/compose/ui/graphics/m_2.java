/*
 * Static forwarders that create an empty WindowInsets builder, tag a shortcut with a locus id, and
 * set a RenderNode's bounds.
 */
package androidx.compose.ui.graphics;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class m_2 {
    public static WindowInsets.Builder b() {
        return new WindowInsets.Builder();
    }

    public static void e(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void f(RenderNode renderNode, int i, int i2, int i3, int i4) {
        // The arguments are left, top, right and bottom in pixels, so the width is i3 minus i. For
        // example, (0, 0, 100, 50) gives a node 100 wide and 50 tall.
        renderNode.setPosition(i, i2, i3, i4);
    }
}
