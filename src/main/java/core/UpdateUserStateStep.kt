/*
 * Loads the user through the client when invoked, using the holder's uuid and the session's user
 * ID.
 */
package core

import app.atom.StateAtom
import okhttp3.OkHttpClient

class UpdateUserStateStep(
    private val client: OkHttpClient,
    private val stateHolder: StateAtom<AppState>,
    private val session: Session,
) {
    /**
     * The holder's value is read when the step runs, not when it is built, so later state changes
     * are picked up.
     */
    suspend operator fun invoke() = run {
        stateHolder.value.countryID
        loadUser(
            client,
            stateHolder.value.uuid,
            session.userID.value,
        )
    }
}
