/*
 * Lets a posted Runnable be disposed through the Disposable interface: dispose passes that same
 * Runnable to removeCallbacks on the holder's view field.
 */
package callbacks;

import disposables.Disposable;

public final class CallbackDisposable implements Disposable {
    public final ViewHost view;
    public final Runnable callback;
    public CallbackDisposable(ViewHost view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.view.view.removeCallbacks(callback);
    }
}
