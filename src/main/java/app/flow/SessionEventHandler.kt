/*
 * Adapts one target object to four callback interfaces, each method casting target to the type it
 * needs, so a call succeeds only when target is of that type.
 */
package app.flow

import android.util.Log
import callbacks.ErrorCallback
import app.atom.DispatchLambda
import listeners.ValueListener
import sessions.SessionEvent
import sessions.SessionEvents
import sync.SyncGuard
import transform.Transformer
import transport.EventSource
import app.leaflet.detail.ViewportStateUpdater

class SessionEventHandler(
    @JvmField val target: Any
) : SyncGuard.Section,
    Transformer,
    ErrorCallback,
    ValueListener {

    override fun onValue(o: Any?) {
        (target as ViewportStateUpdater).invoke(o)
    }

    /**
     * Encodes a SessionEvent with SESSION_EVENT_ENCODER, logs the text and hands it on as UTF-8
     * bytes; any other input throws ClassCastException.
     */
    override fun apply(o: Any?): Any {
        val event = o as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun execute(): Any? {
        val source = target as EventSource
        // Schedule every stored context for its first attempt
        for (context in source.store.loadContexts()) {
            source.scheduler.schedule(context, 1)
        }
        // Scheduling is the only effect of this section; it yields null.
        return null
    }

    override fun onSuccess(o: Any?) {
        (target as DispatchLambda).invoke(o)
    }
}
