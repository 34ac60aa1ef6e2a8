/*
 * Defers a two-argument static call. Kind 0 passes a database and a string to a query helper. Any
 * other kind passes a foreground runnable and a settable future to that class's helper.
 */
package androidx.room;

import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * A Runnable that forwards to a pair-handling callback.
 */
public final class h_2 implements Runnable {
    /** Selects which callback {@link #run()} calls. */
    public final int x;
    public final Object y;
    public final Object z;

    /**
     * The parameter names fit only kind 0. For other kinds, query holds the runnable and bindArgs
     * holds the future.
     */
    public h_2(int callbackKind, Object query, Object bindArgs) {
        x = callbackKind;
        y = query;
        z = bindArgs;
    }

    @Override
    public final void run() {
        switch (this.x) {
            case 0:
                QueryInterceptorDatabase.w((QueryInterceptorDatabase) this.y, (String) this.z);
                return;
            default:
                WorkForegroundRunnable.a((WorkForegroundRunnable) this.y, (SettableFuture) this.z);
        }
    }
}
