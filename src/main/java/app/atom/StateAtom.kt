/*
 * Holds one mutable value behind a lock and pushes each changed value to registered listeners.
 * Observers get the current value at once and receive a function that unregisters them. Updates
 * run the predicate, change and notification all under the lock.
 */
package app.atom

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import core.AppState
import gr.AtomListenerException
import java.util.concurrent.CopyOnWriteArraySet

class StateAtom<A : Any>(initial: AppState) : StateStore<A> {
    @Suppress("UNCHECKED_CAST")
    private var current: A = initial as A
    private val listeners = CopyOnWriteArraySet<(A) -> Unit>()
    private val lock = Any()

    override val value: A
        get() = synchronized(lock) { current }

    override fun observe(listener: (A) -> Unit): () -> Unit {
        synchronized(lock) {
            listeners.add(listener)
            // Runs under the lock, so no update can slip in between registration and this first
            // delivery.
            listener(current)
        }
        return {
            synchronized(lock) { listeners.remove(listener) }
        }
    }

    override fun update(
        change: A.() -> A,
        onlyIf: (A) -> Boolean,
    ) {
        synchronized(lock) {
            if (onlyIf(current)) {
                val newValue = current.change()
                // A change that returns an equal value stores nothing and notifies no one.
                if (newValue != current) {
                    this.current = newValue
                    // A failing listener is recorded and skipped, so later listeners still run and
                    // the update stands.
                    listeners.forEach { listener ->
                        runCatching { listener(current) }
                            .onFailure { throwable ->
                                Firebase.crashlytics.recordException(
                                    AtomListenerException(throwable)
                                )
                            }
                    }
                }
            }
        }
    }
}
