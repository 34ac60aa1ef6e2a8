/*
 * Runnable that runs one of four bodies chosen by the kind code fixed at construction, casting the
 * stored target to the type that body needs. Kinds 0, 1 and 2 each hand the target to one static
 * helper. Any other kind treats the target as a request: it logs a warning naming the request's
 * intent action, then calls d with null on the request's b field.
 */
package androidx.compose.material.ripple;

import android.util.Log;

import androidx.room.QueryInterceptorDatabase;

import com.journeyapps.barcodescanner.a_2$c;

import callbacks2.t0_2;

public final class a_2 implements Runnable {
    // selects which of the bundled bodies run() executes
    public final int x;
    public final Object y;
    
    /**
     * The target's type is checked only when run casts it, so a target that does not match the
     * kind fails there with ClassCastException, not here.
     */
    public a_2(final Object target, final int kind) {
        this.x = kind;
        this.y = target;
    }
    
    @Override
    public final void run() {
        switch (this.x) {
            default: {
                final t0_2.a_2 request = (t0_2.a_2)this.y;
                final StringBuilder sb = new StringBuilder();
                sb.append("Service took too long to process intent: ");
                sb.append(request.a.getAction());
                sb.append(" finishing.");
                Log.w("FirebaseMessaging", sb.toString());
                request.b.d((Object)null);
                return;
            }
            case 2: {
                com.journeyapps.barcodescanner.a_2.a(((a_2$c)this.y).this$0);
                return;
            }
            case 1: {
                QueryInterceptorDatabase.n((QueryInterceptorDatabase)this.y);
                return;
            }
            // Case 0 is the last label, so the switch ends after it without a break or return.
            case 0: {
                RippleHostView.a((RippleHostView)this.y);
            }
        }
    }
}
