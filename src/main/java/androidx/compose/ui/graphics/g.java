/*
 * Static forwarders to three unrelated framework calls: setting a notification delegate, rotating
 * a RenderNode about the X axis, and saving styleable attribute data on a RecyclerView for
 * inspection.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class g {
    public static void e(NotificationManager notificationManager) {
        // The delegate is a fixed package name, which lets that package post notifications on this
        // app's behalf.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void f(RenderNode renderNode, float f) {
        renderNode.setRotationX(f);
    }

    public static void h(RecyclerView recyclerView, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        // The default style resource is always passed as 0, while i supplies the default style
        // attribute.
        recyclerView.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }
}
