/*
 * Runs one of three handler calls, each taking a target plus one Serializable argument. The
 * three-argument constructor takes the kind from its caller. The two-argument constructor fixes
 * kind 2 and stores the violation in y and the name in z, which matches the casts in the default
 * branch.
 */
package androidx.room;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.window.embedding.ExtensionEmbeddingBackend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Runnable that forwards a single extra argument to a handler method.
 */
public final class j implements Runnable {
    /** Selects which handler {@link #run()} calls. */
    public final int x;
    public final Object y;
    public final Serializable z;

    public j(Object handler, Serializable argument, int handlerKind) {
        this.x = handlerKind;
        this.y = handler;
        this.z = argument;
    }

    @Override
    public final void run() {
        // Kind 1 needs z to be an ArrayList. Any other Serializable there fails the cast only when
        // run() executes.
        switch (x) {
            case 0:
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) y, (String) z);
                return;
            case 1:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                        (ExtensionEmbeddingBackend.SplitListenerWrapper) y, (ArrayList) z
                );
                return;
            default:
                // The argument order is the reverse of the fields: the string in z goes first and
                // the violation in y second.
                FragmentStrictMode.b((String) z, (Violation) y);
        }
    }

    public j(String name, Violation violation) {
        x = 2;
        this.z = name;
        this.y = violation;
    }
}
