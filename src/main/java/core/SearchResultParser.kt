package core

import com.seldavel.common.Timestamp
import core.model.OcrTallerio
import app.atom.Json
import app.atom.asString
import app.atom.child
import app.atom.mapArray as mapType
import mapping.ScopedMapper
import timber.log.Timber

object SearchResultParser :
    Function3<Json, CategoryResource, ShopResource, SearchResult> {

    override fun invoke(obj: Json, categoryResource: CategoryResource, shopResource: ShopResource): SearchResult {
        val categories = obj.child("categories").mapType(::parseSearchCategory)
        val shops = obj.child("shops").mapType(ScopedMapper(categoryResource, ::parseVendorThumbnail))
        val tallerio = obj.child("ocrTallerio")
            .child("suggestedTallerio")
            .mapType(ScopedMapper(shopResource, LeafletThumbnailParser::invoke))
            .filterNotNull()
        val ocrTallerioJson = obj.child("ocrTallerio")
        // Any exception while reading image or message is logged and turns ocrTallerio into null.
        // The rest of the result is still returned.
        val ocrTallerio = try {
            OcrTallerio(
                image = ocrTallerioJson.child("image").asString(),
                message = ocrTallerioJson.child("message").asString()
            )
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        // fetchedAt records when the parsing ran, not a value from the response.
        return SearchResult(
            categories = categories,
            shops = shops,
            activeTallerio = tallerio,
            ocrTallerio = ocrTallerio,
            fetchedAt = Timestamp(System.currentTimeMillis())
        )
    }
}
