/*
 * Wraps a list of OCR item details in one value.
 */
package core

import androidx.annotation.Keep
import core.model.OcrItemDetail

@Keep
data class SearchOcrResult(
    val list: List<OcrItemDetail>,
)
