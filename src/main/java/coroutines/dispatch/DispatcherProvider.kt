/*
 * Dispatchable that also exposes its Dispatcher through a read-only property.
 */
package coroutines.dispatch

import app.descriptors.Dispatchable
import dispatchers.Dispatcher

interface DispatcherProvider : Dispatchable {
    val dispatcher: Dispatcher
}
