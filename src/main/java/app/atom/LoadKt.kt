package app.atom

import core.AppState
import lens.Lens

suspend fun <A> loadOrUpdate(
    store: StateStore<AppState>,
    lens: Lens<AppState, TypedBase<ErrorWithMsg, A>?>,
    maxAgeMillis : Long?,
    block: suspend () -> Outcome<ErrorWithMsg, A>
) {
    // Read once; later steps act on this snapshot, not on newer store state.
    val current = lens.getter(store.value)
    val snapshot: TypedBase<ErrorWithMsg, A> = current ?: IdleResult
    // Content is fresh only when both its time stamp and the maximum age are known
    val isStale = when (current) {
        is Content<*> -> {
            val previous = current.timeStamp
            // Example: stamp 1000, max age 500, now 1400 gives 400 <= 500, so fresh; at now 1600
            // it is stale.
            !(previous != null && maxAgeMillis != null &&
                System.currentTimeMillis() - previous <= maxAgeMillis)
        }
        else -> {
            true
        }
    }

    when {

        current == null || current is Failure<*> -> {
            when (current?.statedValueOrNull()) {
                null -> {
                    // With no stated value the slot is reset to IdleResult without any condition.
                    store.update({ lens.setter(this, IdleResult) }, { true })
                }
                else -> {
                    block.invoke().apply {
                        val newState = this.toResultValue(snapshot)
                        store.update({ lens.setter(this, newState) }, { true })
                    }
                    return
                }
            }

            block.invoke().apply {
                val newState = this.toResultValue(snapshot)
                // The fetched result is written only if the slot is still pending at that time.
                store.update({ lens.setter(this, newState) }, { lens.getter(this)?.isPending() == true })
            }
        }
        current is Content<*> -> {
            // Marking update as IdleState before fetching makes a second call during that fetch
            // skip it.
            if (current.update !is State2.IdleState && isStale) {
                // Marking before the suspend point lets other callers see it while block runs.
                store.update({ lens.updateContent(this) { it.copy(update = State2.IdleState) } }, { true })
                block.invoke().apply {
                    // A failure keeps the previous value and records the error; a success clears
                    // it. Written only while the slot is still marked.
                    val outcome = this
                    store.update({
                        lens.updateContent(this) { content ->
                            when (outcome) {
                                is Outcome.Failure -> Content(content.value, State2.ErrorState(outcome.value), System.currentTimeMillis())
                                is Outcome.Success -> Content(outcome.value, null, System.currentTimeMillis())
                            }
                        }
                    }, { (lens.getter(this) as? Content<*>)?.update is State2.IdleState })
                }
            } else if (!isStale) {
                // Fresh content is rewritten with an equal copy; no fetch happens.
                store.update({ lens.updateContent(this) { it.copy() } }, { true })
            }
        }
    }
}

/** Changes the slot through [change] when it holds Content; any other slot stays as it is. */
private fun <A> Lens<AppState, TypedBase<ErrorWithMsg, A>?>.updateContent(
    state: AppState,
    change: (Content<A>) -> Content<A>
): AppState {
    @Suppress("UNCHECKED_CAST")
    val content = getter(state) as? Content<A> ?: return state
    return setter(state, change(content))
}

/** The short name most callers use for [loadOrUpdate]. */
suspend fun <A> load(
    store: StateStore<AppState>,
    lens: Lens<AppState, TypedBase<ErrorWithMsg, A>?>,
    maxAgeMillis: Long?,
    block: suspend () -> Outcome<ErrorWithMsg, A>
) = loadOrUpdate(store, lens, maxAgeMillis, block)

/** [loadOrUpdate] on this store: `atom.load(lens, maxAge) { fetch() }`. */
@JvmName("loadOn")
suspend fun <A> StateStore<AppState>.load(
    lens: Lens<AppState, TypedBase<ErrorWithMsg, A>?>,
    maxAgeMillis: Long?,
    block: suspend () -> Outcome<ErrorWithMsg, A>
) = loadOrUpdate(this, lens, maxAgeMillis, block)

/** [loadOrUpdate] in the event handlers' form: the slot, its lifetime and the fetch. */
suspend fun <A> StateStore<AppState>.cachedLoad(
    binding: Lens<AppState, TypedBase<ErrorWithMsg, A>?>,
    stripLifetime: Long?,
    onComplete: suspend () -> Outcome<ErrorWithMsg, A>
) = loadOrUpdate(this, binding, stripLifetime, onComplete)
