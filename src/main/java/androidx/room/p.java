/*
 * Kind 0 forwards a statement to a static callback. Any other kind syncs a proxy retention flag
 * taken from the messaging instance. On API 29 and up, it compares the flag from h() with the
 * stored preference. When the key is absent or the value differs, it sends the flag through a
 * request queue. If the bridge version is below a fixed threshold, it builds a task already failed
 * with SERVICE_NOT_AVAILABLE instead. Either task gets a result callback. After that, f() runs
 * whenever h() returns true, at any API level.
 */
package androidx.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskHandle;
import tasks.ProductFormEvent;

import callbacks2.SdkProbe;
import callbacks2.ProxyResultCallback;
import callbacks2.PreferenceStore;

import java.io.IOException;

import ipc.RequestQueue;
import ipc.ServiceBridge;

/**
 * A Runnable that runs a statement callback or syncs the proxy retention setting.
 */
public final class p implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int x;
    public final Object y;

    public p(Object subject, int registrationKind) {
        x = registrationKind;
        y = subject;
    }

    @Override
    public final void run() {
        switch (this.x) {
            case 0:
                QueryInterceptorStatement.o((QueryInterceptorStatement) this.y);
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.y;
                Context context = firebaseMessaging.c;
                SdkProbe.initialize(context);
                boolean proxyRetention = firebaseMessaging.h();
                // Below API 29 the preference comparison and the send are skipped entirely.
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences preferences = PreferenceStore.getPreferences(context);
                    // A missing key counts as a mismatch, and the || short-circuits, so getBoolean
                    // and its false default are never consulted when the key is absent.
                    if (!preferences.contains("proxy_retention")
                            || preferences.getBoolean("proxy_retention", false) != proxyRetention) {
                        ServiceBridge serviceBridge = firebaseMessaging.d.c;
                        final TaskHandle task;
                        // A request goes out only when the bridge reports a version of at least
                        // 241100000. Otherwise a task failed with an IOException is used, so the
                        // listener below is attached in both cases.
                        if (serviceBridge.metadata.getVersion() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", proxyRetention);
                            RequestQueue requestQueue = RequestQueue.getInstance(serviceBridge.context);
                            int i;
                            // The id is read and incremented under the queue's lock, so two
                            // callers of this block never get the same id.
                            synchronized (requestQueue) {
                                i = requestQueue.nextId++;
                            }
                            // The message carries the new id, the fixed code 4 and the bundle
                            // holding the flag.
                            task = requestQueue.send(new ipc.RequestMessage(i, 4, bundle));
                        } else {
                            task = ProductFormEvent.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        // The callback is built with the context and the exact flag value that was
                        // sent.
                        task.addListener(new androidx.privacysandbox.ads.adservices.adid.b(),
                                new ProxyResultCallback(context, proxyRetention));
                    }
                }
                // h() is called again here instead of reusing proxyRetention, so its value is read
                // fresh at this point.
                if (firebaseMessaging.h()) {
                    firebaseMessaging.f();
                }
                return;
        }
    }
}
