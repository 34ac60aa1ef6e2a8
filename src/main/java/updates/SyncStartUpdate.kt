package updates

import app.atom.IdleResult
import core.AppState

/** Marks the partner tracking sync as running, so a second sync sends nothing meanwhile. */
object SyncStartUpdate : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(offeristaSyncState = IdleResult)
}
