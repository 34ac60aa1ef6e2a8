package core

import api.UrlBuilder
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import com.google.android.gms.maps.model.LatLng
import com.seldavel.tallerio.parseTallerio
import core.model.CategoryID
import core.model.LeafletThumbnail
import json.builder.RequestHeaders
import okhttp3.OkHttpClient

/** Leaflets near a location. */
object LeafletGeoFetcher {
    /**
     * The leaflets of a category, nearest shops first when a location is known; without one the
     * server's own order applies.
     */
    suspend fun fetchTallerio(
        client: OkHttpClient,
        categoryID: CategoryID,
        latLng: LatLng?,
        shopResource: ShopResource
    ): Outcome<ErrorWithMsg, List<LeafletThumbnail>> {
        val location = latLng?.let { "&lat=${it.latitude}&lon=${it.longitude}" } ?: ""
        return NetworkUtils.downloadAndParse(
            url = UrlBuilder.build("leaflet/category/?categoryId=${categoryID.value}$location"),
            client = client,
            method = GetRequest,
            headers = RequestHeaders.defaultHeaders(),
            parser = { json: JsonRootNode -> parseTallerio(json, shopResource) }
        )
    }
}
