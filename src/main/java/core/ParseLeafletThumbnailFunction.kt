package core

import app.atom.JsonNode
import com.seldavel.tallerio.parseLeafletThumbnail
import core.model.LeafletThumbnail

internal object ParseLeafletThumbnailFunction {
    /**
     * The result may be null; ParseTallerioFunction filters those entries out.
     */
    fun parseLeafletThumbnailFunction(): (JsonNode, ShopResource) -> LeafletThumbnail? =
        { json, shopCode ->
            parseLeafletThumbnail(json = json, shopResource = shopCode)
        }
}
