/*
 * Holds a kind and two objects. On run(), kind 0 hands a client and a string array to a callback.
 * Any other kind casts the first object to a map entry and delivers event arguments to the
 * listener registry stored as that entry's key.
 */
package androidx.room;

import java.util.Map;

import listeners.EventArgs;
import listeners.ListenerRegistry;

/**
 * A Runnable that invokes a callback with two arguments.
 */
public final class f implements Runnable {
    /** Selects which callback {@link #run()} calls. */
    public final int x;
    public final Object y;
    public final Object z;

    public f(int callbackKind, Object arg, Object args) {
        this.x = callbackKind;
        this.y = arg;
        this.z = args;
    }

    @Override
    public final void run() {
        switch(this.x) {
            case 0:
                MultiInstanceInvalidationClient$callback$1.z(
                        (MultiInstanceInvalidationClient) this.y, (String[]) this.z
                );
                return;
            // Only the entry's key is used, and its value is never read.
            default:
                ((ListenerRegistry) ((Map.Entry) this.y).getKey()).handle((EventArgs) this.z);
        }
    }
}
