/*
 * Builds a result Intent from a scan result, with the trimmed text, the format name and the
 * metadata as pairs of key name and value. A null result gives null text, a null format and an
 * empty list.
 */
package barcode.fragments

import android.content.Intent
import androidx.annotation.Keep
import java.io.Serializable
import com.journeyapps.barcodescanner.BarcodeResult as ScanResult

@Keep
class BarcodeIntent(result: ScanResult?) : Intent() {

    init {

        val cardText = result?.text?.trim()
        val cardFormat = result?.barcodeFormat?.toString()
        val cardMetadata = result?.resultMetadata?.map {
            Pair(it.key.name, it.value)
        } ?: listOf()
        putExtra(CARD_TEXT, cardText)
        putExtra(CARD_FORMAT, cardFormat)
        // If the list is not Serializable, the safe cast yields null, and the extra is stored as
        // null.
        putExtra(CARD_METADATA, cardMetadata as? Serializable)
    }

    companion object {
        const val CARD_TEXT = "CARD_TEXT"
        const val CARD_FORMAT = "CARD_FORMAT"
        const val CARD_METADATA = "CARD_METADATA"

    }
}
