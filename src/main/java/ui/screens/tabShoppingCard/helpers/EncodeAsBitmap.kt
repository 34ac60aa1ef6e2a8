/*
 * Renders text into a black-and-white barcode or QR bitmap with ZXing. It chooses encoding hints,
 * asks MultiFormatWriter for a bit matrix, then copies each module into an ARGB_8888 pixel array
 * that becomes the bitmap.
 */
package ui.screens.tabShoppingCard.helpers

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

@Keep private const val BLACK = -0x1000000
@Keep private const val WHITE = -0x1

@Throws(WriterException::class)
fun createBarcodeBitmap(contents: String?, format: BarcodeFormat, width: Int): Bitmap? {
    if (contents == null) {
        return null
    }

    // Characters outside Latin-1 need an explicit UTF-8 character set
    var encoding: String? = null
    // Looks for any character above 0xFF. For example, "é" (0xE9) keeps the default character set,
    // while "č" (0x10D) switches to UTF-8.
    for (i in contents.indices) {
        if (contents[i].code > 0xFF) {
            encoding = "UTF-8"
            break
        }
    }

    val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
    // Only QR codes get a zero quiet-zone margin; every other format keeps the writer's default
    // margin.
    if (format == BarcodeFormat.QR_CODE) {
        hints[EncodeHintType.MARGIN] = 0
    }

    if (encoding != null) {
        hints[EncodeHintType.CHARACTER_SET] = encoding
    }

    val writer = MultiFormatWriter()
    val result: BitMatrix
    try {
        // The height is always requested as 400, so the bitmap's size is read from the returned
        // matrix rather than taken from these arguments.
        result = writer.encode(contents, format, width, 400, hints)
    } catch (iae: IllegalArgumentException) {
        // Contents the format rejects give null, while WriterException still propagates to the
        // caller.
        return null
    }

    val w = result.width
    val h = result.height
    val pixels = IntArray(w * h)
    for (y in 0 until h) {
        val offset = y * w
        for (x in 0 until w) {
            pixels[offset + x] = if (result.get(x, y)) BLACK else WHITE
        }
    }

    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    return bitmap
}
