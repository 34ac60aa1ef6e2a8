/*
 * Static wrappers over RenderNode setters. f anchors left and top at 0, so right 200 and bottom
 * 100 give a 200 by 100 node.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;

public final class t1_2 {
    public static void d(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }

    public static void e(RenderNode node, int offset) {
        node.offsetLeftAndRight(offset);
    }

    public static void f(RenderNode node, int right, int bottom) {
        node.setPosition(0, 0, right, bottom);
    }
}
