package common.custom

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Custom ImageView pre center-crop logiku s možnosťou posúvania obrázka.
 * Pozícia obrázka je definovaná cez percentá šírky a výšky pomocou funkcie [setOffset].
 */
@Keep
@StabilityInferred(parameters = 0)
class CropImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    private var mWidthPercent: Float = 0f
    private var mHeightPercent: Float = 0f

    /**
     * Inicializuje ImageView s MATRIX scaleType a default offsetom (0,0).
     */
    init {
        scaleType = ImageView.ScaleType.MATRIX
        setOffset(0f, 0f)
    }

    /**
     * Prepočíta Matrix ImageView podľa aktuálnych rozmerov a offsetov.
     */
    private fun recalculateMatrix() {
        // Example: a 200x100 drawable in a 100x100 view gives scale 1. The visible rect is 100x100
        // and maxOffsetX is 100, so a widthPercent of 0.5 starts the crop at x=50.
        val matrix = imageMatrix
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        val drawableWidth = drawable?.intrinsicWidth ?: 0
        val drawableHeight = drawable?.intrinsicHeight ?: 0

        // Calculate the desired new width/height
        val dWidth = if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            // Scale with height
            viewHeight / drawableHeight.toFloat()
        } else {
            // Scale with width
            viewWidth / drawableWidth.toFloat()
        }

        // Calculate new drawable width/height relative to the view
        val dRectWidth = viewWidth / dWidth
        // The same scale is used on both axes, so the drawable fills the view on its tighter side
        // and is cropped on the other.
        val dRectHeight = viewHeight / dWidth

        val maxOffsetX = drawableWidth - dRectWidth
        val maxOffsetY = drawableHeight - dRectHeight

        // Calculate destination offsets
        val offsetX = maxOffsetX * mWidthPercent
        // The percents are fractions. 0 aligns the left or top edge, and 1 aligns the right or
        // bottom edge.
        val offsetY = maxOffsetY * mHeightPercent

        val rectDrawable = RectF(offsetX, offsetY, offsetX + dRectWidth, offsetY + dRectHeight)
        val rectView = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())

        // Apply new matrix
        matrix.setRectToRect(rectDrawable, rectView, Matrix.ScaleToFit.FILL)

        imageMatrix = matrix
    }

    /**
     * Po layout pass prepočíta Matrix pre offset.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        recalculateMatrix()
    }

    /**
     * Pri setFrame aplikuje aktuálny offset na Matrix.
     */
    override fun setFrame(frameLeft: Int, frameTop: Int, frameRight: Int, frameBottom: Int): Boolean {
        // This runs before the frame changes, so it uses the previous size. onLayout runs it again
        // with the new one.
        recalculateMatrix()
        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom)
    }

    /**
     * Nastaví percentuálny offset obrázka voči výške a šírke.
     *
     * @param widthPercent definuje percento posunu v X ose
     * @param heightPercent definuje percento posunu v Y ose
     */
    fun setOffset(widthPercent: Float, heightPercent: Float) {
        // Stored only. The matrix picks it up at the next setFrame or layout pass.
        mWidthPercent = widthPercent
        mHeightPercent = heightPercent
    }
}
