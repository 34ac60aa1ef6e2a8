/*
 * Packs five deferred actions into one Runnable keyed by an int. Kinds 0, 1 and 4 call static
 * helpers on a database, a coroutine worker and a constraint-tracking worker. Kind 2 logs an
 * inactivity message and calls finish on the capture manager's held object. Kind 3 hides a
 * FrameLayout. The target is read once into a local before the switch.
 */
package androidx.room;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.journeyapps.barcodescanner.CaptureManager;

import app.ui.helpers.ViewExtensions;

/**
 * A Runnable that dispatches a task for a given target.
 */
public final class g implements Runnable {

    /** Selects which task {@link #run()} dispatches. */
    public final int x;
    public final Object y;

    public g(Object arg, int callbackKind) {
        this.x = callbackKind;
        this.y = arg;
    }

    @Override
    public final void run() {
        Object target = this.y;
        switch (this.x) {
            case 0:
                QueryInterceptorDatabase.z((QueryInterceptorDatabase) target);
                return;
            case 1:
                CoroutineWorker.a((CoroutineWorker) target);
                return;
            case 2:
                CaptureManager captureManager = (CaptureManager) target;
                // The debug line is written before finish, so an inactivity close shows in the
                // log.
                Log.d("b", "Finishing due to inactivity");
                captureManager.a.finish();
                return;
            case 3:
                ViewExtensions.hide((FrameLayout) target);
                return;
            // Any kind outside 0 to 3 lands here, so an unexpected kind runs the
            // constraint-tracking call.
            default:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) target);
        }
    }
}
