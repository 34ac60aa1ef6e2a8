/*
 * Extends platform activity lifecycle callbacks with an ordering value, a per-activity ready hook
 * and one shared static ActionFunction slot.
 */
package app.session;

import android.app.Activity;
import android.app.Application;

public interface ActivityListener extends Application.ActivityLifecycleCallbacks {
    final class CallbackHolder {
        public static ActionFunction listener;

    }

    void setListener(ActionFunction listener);

    int getOrder();

    void onActivityReady(Activity activity);

}
