/*
 * One class implements three callback interfaces and also holds two static helpers: an int sum,
 * and a path step that draws a line, then a vertical segment, then closes the shape. Its create
 * method takes the set of l7.d_2 from the container and pairs it with one shared l7.c_2, created
 * lazily and kept in that class's static field b. The a callback prints the given Throwable's
 * stack trace, and shouldPause defers to LayoutNodeSubcompositionsState.
 */
package androidx.compose.ui.layout;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.gms.internal.ads.ke2;

import java.util.Set;

import q6.t;

public final class f implements ShouldPauseCallback, q6.d_2, ug.b {
    public static int b(int i, int i2, int i3) {
        // Returns i2 plus i3 plus the result of ke2.l on i.
        return ke2.l(i) + i2 + i3;
    }

    public static void c(PathBuilder pathBuilder, float f, float f2, float f3) {
        // The order matters: lineTo sets the current point, the relative vertical line moves f3
        // from that point, and close joins back to the start of the subpath.
        pathBuilder.lineTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.close();
    }

    @Override // ug.b
    public void a(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

    @Override // q6.d_2
    public Object create(q6.b componentContainer) {
        Set set = ((t) componentContainer).h(l7.d_2.class);
        l7.c_2 singletonHolder = l7.c_2.b;
        // This is double-checked locking. The unlocked read skips the lock once the instance
        // exists, and the second read inside the lock stops two threads from each creating their
        // own instance.
        if (singletonHolder == null) {
            synchronized (l7.c_2.class) {
                singletonHolder = l7.c_2.b;
                if (singletonHolder == null) {
                    singletonHolder = new l7.c_2();
                    l7.c_2.b = singletonHolder;
                }
            }
        }
        return new l7.b(set, singletonHolder);
    }

    @Override // androidx.compose.runtime.ShouldPauseCallback
    public boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }
}
