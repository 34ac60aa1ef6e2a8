package core

import androidx.annotation.Keep
import com.seldavel.common.Timestamp
import core.model.CategoryThumbnail
import core.model.LeafletThumbnail
import core.model.OcrTallerio
import core.model.ShopThumbnail

@Keep
data class SearchResult(
    val categories: List<CategoryThumbnail>,
    val shops: List<ShopThumbnail>,
    val activeTallerio: List<LeafletThumbnail>,
    val ocrTallerio: OcrTallerio?,
    val fetchedAt: Timestamp,
) {

    /**
     * True when all three lists are empty and OCR tallerio are present, even if those OCR tallerio
     * hold nothing.
     */
    val hasOnlyOcrResult =
        categories.isEmpty() &&
        shops.isEmpty() &&
        activeTallerio.isEmpty() &&
        ocrTallerio != null
}
