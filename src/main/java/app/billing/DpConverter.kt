package app.billing

import android.content.res.Resources
import android.util.TypedValue

/** Converts density-independent pixels to pixels with the system display metrics. */
object DpConverter {
    fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}
