package androidx.room;

import androidx.concurrent.futures.AbstractResolvableFuture;

import ui.common.CompleterHolder;

/**
 * A Runnable that hands a task to a transaction executor, or runs the task and
 * completes a future with its outcome.
 */
public final class t implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int x;
    public final Runnable y;
    public final Object z;

    public t(Runnable task, Object futureHolder, int actionKind) {
        this.x = actionKind;
        this.y = task;
        this.z = futureHolder;
    }

    @Override
    public final void run() {
        switch (x) {
            case 0:
                // The argument order differs from the fields: the task comes first, then the
                // executor held in z.
                TransactionExecutor.a(y, (TransactionExecutor) z);
                return;
            default:
                Runnable task = this.y;
                AbstractResolvableFuture future =
                        ((CompleterHolder) z).getFuture();
    
                // On success the future completes with null, and any Exception from the task
                // becomes its failure. An Error is not caught and leaves the future unset.
                try {
                    task.run();
                    future.set(null);
                } catch (Exception e) {
                    future.setException(e);
                }
        }
    }
}
