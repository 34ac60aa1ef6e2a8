/*
 * Runs one of two actions, chosen by the int given at construction. Kind 0 passes the object to an
 * invalidation client callback. Any other kind treats the object as a latch: it creates the shared
 * AppState2 instance, then counts the latch down once. If creation throws, the exception is
 * printed and logged to analytics, and the latch is left uncounted.
 */
package androidx.room;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import session.Analytics;
import app.session.AppState2;

/**
 * A Runnable that runs an invalidation client callback, or creates the shared
 * instance and counts down a latch.
 */
public final class e implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int x;
    public final Object y;

    public e(Object arg, int countdownKind) {
        x = countdownKind;
        y = arg;
    }

    @Override
    public final void run() {
        switch (this.x) {
            case 0:
                MultiInstanceInvalidationClient.a((MultiInstanceInvalidationClient) this.y);
                return;
            default:
                CountDownLatch countDownLatch = (CountDownLatch) this.y;
    
                // countDown runs only after the assignment succeeds, so a thread released from
                // await finds AppState2.instance already set.
                try {
                    AppState2.instance = new AppState2();
                    countDownLatch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    HashMap hashMap = new HashMap();
                    // Substituting "Exception" into the bracketed template gives the event name "[
                    // Exception ]".
                    String replace = "[ #event# ]".replace("#event#", "Exception");
                    androidx.compose.ui.graphics.colorspace.e.c(
                                    hashMap, "site_of_error", "ScreenVideoHandler::getInstance()::run()", e, "reason");
                    // The event is sent under the bracketed name, with the map filled by the
                    // helper call just above.
                    Analytics.logEvent(replace, hashMap);
                }
        }
    }
}
