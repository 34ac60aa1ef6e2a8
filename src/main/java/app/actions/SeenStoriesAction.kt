package app.actions

import app.atom.Content
import core.AppState
import core.model.ShopID

/**
 * A store update; kind picks what it does with the captured value.
 * - 0: the captured stories become the state's stories, without the leaflets already seen
 *   (those in storiesHistory); a story left with no leaflet is dropped. While the stories are
 *   open (storiesShop set) they stay as they are: the open viewer's pages are built from them, and
 *   closing drops the seen leaflets before it sends them.
 * - any other kind: the captured shop's entry leaves favouriteShops, so a like or unlike that
 *   failed no longer shows as pending.
 */
class SeenStoriesAction(
    private val captured: Any,
    private val kind: Int
) : (AppState) -> AppState {
    constructor(stories: List<Story>) : this(stories, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: AppState): AppState =
        when (kind) {
            0 -> if (state.storiesShop != null) state else {
                val seen = state.storiesHistory
                val unseen = (captured as List<Story>).mapNotNull { story ->
                    val left = story.storyTallerio.filterNot { it.leafletID in seen }
                    if (left.isEmpty()) null else story.copy(storyTallerio = left)
                }
                state.copy(stories = Content(unseen))
            }
            else -> state.copy(favouriteShops = state.favouriteShops - (captured as ShopID))
        }
}
