/*
 * A Comparator whose behavior is chosen by the int given at construction: 0 orders LayoutNode
 * objects via LayoutNode.a, and any other value orders File objects via
 * CrashlyticsReportPersistence.c.
 */
package androidx.compose.ui.node;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class d_2 implements Comparator {
    public final int x;

    public d_2(int i) {
        this.x = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Arguments are cast according to the mode, so passing objects that do not match the mode
        // throws ClassCastException.
        switch (this.x) {
            case 0:
                return LayoutNode.a((LayoutNode) obj, (LayoutNode) obj2);
            default:
                return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
        }
    }
}
