package app.atom

import app.card.CardFormSwitchLambda
import app.card.StateSwitchLambda
import core.AppState
import lens.DispatchFunction
import lens.EffectFunction
import lens.Lens
import onboarding.MultiActionLambda

suspend fun <A> loadOrUpdate(
    store: StateStore<AppState>,
    lens: Lens<AppState, TypedBase<ErrorWithMsg, A>>,
    maxAgeMillis : Long?,
    block: suspend () -> Outcome<ErrorWithMsg, A>
) {
    // Read once; later steps act on this snapshot, not on newer store state.
    val current = lens.getter(store.state)
    // Content is fresh only when both its time stamp and the maximum age are known
    val isStale = when (current) {
        is Content<ErrorWithMsg, A> -> {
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
            when (current.statedValueOrNull()) {
                null -> {
                    // With no stated value the slot is reset to IdleResult without any condition.
                    store.update(EffectFunction(0, lens, IdleResult), Always)
                }
                else -> {
                    block.invoke().apply {
                        val newState = this.toResultValue(current)
                        store.update(EffectFunction(0, lens, newState), Always)
                    }
                }
            }

            block.invoke().apply {
                val newState = this.toResultValue(current)
                // The fetched result is written only if CardFormSwitchLambda(lens, 2) holds for
                // the state at that time.
                store.update(EffectFunction(0, lens, newState), CardFormSwitchLambda(lens, 2))
            }
        }
        current is Content<ErrorWithMsg, A> -> {
            // SetUpdateLambda marks update as IdleState before fetching, so a second call during
            // that fetch skips it.
            if (current.update !is State2.IdleState && isStale) {
                // Marking before the suspend point lets other callers see it while block runs.
                store.dispatch(DispatchFunction(lens.contentOptional(), SetUpdateLambda))
                block.invoke().apply {
                    store.update(DispatchFunction(lens.contentOptional(), StateSwitchLambda(this, 1)),
                        MultiActionLambda(lens, 3))
                }
            } else if (!isStale) {
                // Fresh content is rewritten with an equal copy; no fetch happens.
                store.dispatch(DispatchFunction(lens.contentOptional(), ClearUpdateLambda))
            }
        }
    }
}
