package barcode.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.journeyapps.barcodescanner.BarcodeResult
import ui.screens.tabShoppingCard.helpers.createBarcodeBitmap

/**
 * Draws the scanned code again from its text in its own format, scaled into the bounds. When the
 * format cannot be written, the camera frame of the scan is drawn instead, if there is one.
 */
class BarcodeDrawable(result: BarcodeResult) : Drawable() {

    private val bitmap: Bitmap? = try {
        createBarcodeBitmap(result.text, result.barcodeFormat, 900)
    } catch (e: Exception) {
        null
    } ?: result.bitmap

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        val b = bitmap ?: return
        canvas.drawBitmap(b, null, Rect(bounds), paint)
    }

    override fun getIntrinsicWidth(): Int = bitmap?.width ?: -1

    override fun getIntrinsicHeight(): Int = bitmap?.height ?: -1

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
