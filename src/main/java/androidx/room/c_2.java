/*
 * Defers one of three calls until run() executes. The int kind from the constructor picks the
 * call, and the single stored object is cast to that branch's type, so a mismatched pair only
 * throws ClassCastException when run() executes.
 */
package androidx.room;

import com.google.android.material.timepicker.MaterialTimePicker;

import app.flow.SessionEventHandler;

/**
 * A Runnable that calls a single callback.
 */
public final class c_2 implements Runnable {
    /** Selects which callback {@link #run()} calls. */
    public final int x;
    /**
     * Target of the call. Its runtime type must match the branch that x selects.
     */
    public final Object y;

    public c_2(Object arg, int callbackKind) {
        x = callbackKind;
        y = arg;
    }

    @Override
    public final void run() {
        // Kind 0 is the auto-close callback and kind 1 the time picker. Every other value,
        // negatives included, takes the event-source branch.
        switch (this.x) {
            case 0:
                ((InvalidationTracker) this.y).onAutoCloseCallback$room_runtime_release();
                return;
            case 1:
                MaterialTimePicker.d((MaterialTimePicker) this.y);
                return;
            default:
                pipeline.EventSource eventSource = (pipeline.EventSource) this.y;
                SessionEventHandler sessionEventHandler = new SessionEventHandler(eventSource);
                // The new handler wraps the same source whose dispatcher sends it.
                eventSource.dispatcher.dispatch(sessionEventHandler);
                return;
        }
    }
}
