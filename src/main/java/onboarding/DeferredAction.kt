/*
 * Deferred work chosen by kind. Kind 0 runs a stored function and returns Unit; any other kind
 * resolves a StoreEntry's key against its store's index.
 */
package onboarding

import lookup.Lookup
import store.StoreEntry
import store.StoreIndex

private class DeferredAction(
    val kind: Int,
    private val target: Any
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                (this.target as () -> Unit).invoke()
                return Unit
            }
            else -> {
                val uiModel = this.target as StoreEntry
                val store = uiModel.store
                // Called before index.value is read, and the lookup then uses the entry's key.
                store.ensureLoaded()
                return Lookup.find(store.index.value as StoreIndex, uiModel.key)
            }
        }
    }
}
