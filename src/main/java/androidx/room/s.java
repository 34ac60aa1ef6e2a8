package androidx.room;

import jobs.Cancelable;

/**
 * A Runnable that executes a single-argument action.
 */
public final class s implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int x;
    public final Object y;

    public s(Object arg, int actionKind) {
        x = actionKind;
        y = arg;
    }

    @Override
    public final void run() {
        switch(this.x) {
            case 0:
                RoomTrackingLiveData.a((RoomTrackingLiveData) this.y);
                return;
            // Any kind other than 0 cancels y, which must then implement Cancelable.
            default:
                ((Cancelable) this.y).cancel();
        }
    }
}
