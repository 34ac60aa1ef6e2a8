package app.tallerio

import com.seldavel.tallerio.TallerioFilter
import com.seldavel.tallerio.loadTallerio
import core.AppState
import core.ShopResource
import app.atom.StateStore
import okhttp3.OkHttpClient

// Builds the suspend block that fetches tallerio using the store's current state
private val LoadTallerioLambda = { scope: OkHttpClient, filter: TallerioFilter, model: ShopResource, store: StateStore<AppState> ->
    suspend {
        // store.state is read each time the block runs, not when it is built.
        scope.loadTallerio(filter, false, model, store.value)
    }
}
