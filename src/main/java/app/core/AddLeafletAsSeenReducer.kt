package app.core

import app.billing.CompatHelpers
import core.AppState
import core.StoriesHistoryAccessor
import core.StoriesReducer

class AddLeafletAsSeenReducer(
    val event: StoriesE
) : (AppState) -> AppState {
    override fun invoke(prevState: AppState): AppState {
        return CompatHelpers.mutablePropertyOf(
            StoriesHistoryAccessor,
            StoriesReducer.storiesHistory
        ).setterFn(
            prevState,
            prevState.storiesHistory + (event as StoriesE.AddLeafletAsSeen).id
        )
    }
}
