/*
 * Selector objects that each read one part of AppState: the day count since the last
 * recommendation from sessionCounter, the key set of favouriteShops, storiesShop, shopsSimilar and
 * stories. All of them return Any or Any?, so callers must cast the result to the type they need.
 */
package app.stories

import core.AppState

object SelectSessionDuration : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? {
        return state.sessionCounter.durationInDaysFromLastRecommendationShown
    }
}

object SelectFavouriteShopIds : (AppState) -> Any {
    override fun invoke(state: AppState): Any {
        return state.favouriteShops.keys
    }
}

object SelectStoriesShop : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? {
        return state.storiesShop
    }
}

object SelectShopsSimilar : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? {
        return state.shopsSimilar
    }
}

object SelectStories : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? {
        return state.stories
    }
}
