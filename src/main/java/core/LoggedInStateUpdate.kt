package core

import state.Loadable
import state.OwnershipEvent
import state.Store
import ui.BottomBarNav
import kotlin.jvm.internal.Lambda

class LoggedInStateUpdate(
    @JvmField val store: Store<AppState>,
    @JvmField val session: Session,
    @JvmField val sessionFlow: Loadable<OwnershipEvent, Session>,
    @JvmField val nav: BottomBarNav
) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Purchases are refreshed against the store's current uuid, which may differ from the passed
     * state. The copy then sets the logged-in session and navigation. It keeps stories and
     * shopsSimilar from the incoming state.
     */
    override fun invoke(it: Any?): Any? {
        val state = it as AppState
        val refreshed = refreshPurchases(
            state, state.localCards, state.skuSubsProducts, state.skuInAppProducts,
            state.purchases, store.current().uuid
        )
        val stories = state.stories
        val shopsSimilar = state.shopsSimilar
        return refreshed.copy(
            sessionState = SessionState.Logged(session),
            session = sessionFlow,
            shopsSimilar = shopsSimilar,
            bottomBarNav = nav,
            stories = stories
        )
    }
}
