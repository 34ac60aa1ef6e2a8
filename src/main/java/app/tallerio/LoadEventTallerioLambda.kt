package app.tallerio

import com.seldavel.tallerio.EventTallerioFilter
import com.seldavel.tallerio.loadEventTallerio as getEventTallerio
import core.CategoryResource
import core.ShopResource
import okhttp3.OkHttpClient

// Builds the suspend block that fetches the tallerio of the filter's event
private val LoadEventTallerioLambda = { filter: EventTallerioFilter, scope: OkHttpClient, cr: CategoryResource, sr: ShopResource ->
    suspend {
        // Only filter.eventID is read; other filter fields do not affect the request.
        getEventTallerio(scope, filter.eventID, cr, sr)
    }
}
