package androidx.room;

import com.google.android.material.search.SearchView;

/**
 * A Runnable that calls one of two static callbacks on its target.
 */
public final class d_2 implements Runnable {
    /** Selects which callback {@link #run()} calls. */
    public final int x;
    public final Object y;

    public d_2(Object view, int callbackKind) {
        this.x = callbackKind;
        this.y = view;
    }

    @Override
    public final void run() {
        switch (this.x) {
            case 0:
                MultiInstanceInvalidationClient.b((MultiInstanceInvalidationClient) this.y);
                return;
            // Every kind other than 0 lands here, so y must then be a SearchView or the cast
            // throws.
            default:
                SearchView.d((SearchView) this.y);
                return;
        }
    }
}
