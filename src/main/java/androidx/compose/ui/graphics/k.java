/*
 * Static forwarders that create a RenderNode, attach people to a shortcut builder, and set system
 * gesture insets on a WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.app.Person;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class k {
    public static RenderNode b() {
        // The name is only a debug label for the node. o.b creates the same kind of node under a
        // different label.
        return new RenderNode("graphicsLayer");
    }

    public static void c(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static void e(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
