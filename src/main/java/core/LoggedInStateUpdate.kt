/*
 * Turns the current AppState into the state after a login. It resets through clearedState, keeping
 * local cards, product and purchase data and the store's uuid. Then it marks the session as logged
 * in with the given session, flow and navigation.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.StateAtom
import app.atom.TypedBase
import ui.BottomBarNav
import kotlin.jvm.internal.Lambda

class LoggedInStateUpdate(
    @JvmField val store: StateAtom<AppState>,
    @JvmField val session: Session,
    @JvmField val sessionFlow: TypedBase<ErrorWithMsg, Session>,
    @JvmField val nav: BottomBarNav
) :
    Lambda<AppState>(1), Function1<AppState, AppState> {

    override fun invoke(it: AppState): AppState {
        val state = it as AppState
        // The uuid is read from store.value, not from the passed state, so the store's current
        // value wins.
        val refreshed = state.clearedState(
            state.localCards, state.skuSubsProducts, state.skuInAppProducts,
            state.purchases, store.value.uuid
        )
        // Stories and similar shops are read from the old state and set again after the reset.
        val stories = state.stories
        val shopsSimilar = state.shopsSimilar
        return refreshed.copy(
            session = SessionState.Logged(session),
            loginState = sessionFlow,
            shopsSimilar = shopsSimilar,
            bottomBarNav = nav,
            stories = stories
        )
    }
}
