/*
 * Static forwarders that toggle clip-to-outline on a RenderNode and save styleable attribute data
 * on a ViewPager2 for inspection.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

public final class q_2 {
    public static void a(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void b(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Both the default style attribute and the default style resource are passed as 0. g.h
        // differs because it lets the caller choose the attribute.
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 0);
    }
}
