package core

import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.loadTallerio
import app.atom.StateAtom
import app.atom.load
import okhttp3.OkHttpClient
import optics.lens
import optics.with

/**
 * Loads the favorite tallerio of the logged-in user; does nothing when the user is unlogged.
 */
suspend fun updateFavoriteLeafletState(atom: StateAtom<AppState>, client: OkHttpClient, event: FavoriteLeafletE): Unit =
    when (event) {
        is FavoriteLeafletE.LoadFavoriteTallerio -> {
            // The session is read once when the event arrives; an unlogged user gets no load and
            // favoriteTallerio stays unchanged.
            when (val session = atom.value.session) {
                is SessionState.Logged -> {
                    session.session
                    val shopResource = prepareShopResource(atom, client)

                    atom.load(
                        lens(AppStateFavoriteTallerioProperty.property) { state, tallerio ->
                            state.copy(favoriteTallerio = tallerio)
                        }.with(event.filter),
                        null
                    ) {
                        // Only the filter type changes: it becomes Favorites keeping the category
                        // and event ids; the state is read again when the loader runs.
                        val filter = event.filter
                        val state = atom.value
                        client.loadTallerio(
                            filter.copy(
                                type = LeafletFilterType.Favorites(
                                    filter.type.getCategoryID,
                                    filter.type.getEventID
                                )
                            ), false, shopResource, state
                        )
                    }
                }

                SessionState.Unlogged -> Unit
            }
        }
    }
