/*
 * A MaterialCardView kept square by measuring both dimensions with the same spec.
 */
package ui.customviews.special

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.google.android.material.card.MaterialCardView

/**
 * A [MaterialCardView] with a 1:1 aspect ratio (square).
 */

@Keep
class SquareCardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
  @MainThread
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // It picks the spec with the smaller size, with ties going to height; for example, width 400
    // and height 300 pass the height spec twice, giving 300 by 300, including that spec's mode.
    val measureSize =
      if (View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec))
        heightMeasureSpec
      else widthMeasureSpec
    super.onMeasure(measureSize, measureSize)
  }
}
