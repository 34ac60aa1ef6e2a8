package helpers.view

import androidx.annotation.Keep

/**
 * Container for bundling the coordinates of a view, specifically how it's sized.
 */
@Keep
class ViewCoordinates(
    @Keep val x: Int = 0,
    @Keep val y: Int = 0,
    @Keep val width: Int = 0,
    @Keep val height: Int = 0,
    @Keep val measuredWidth: Int = 0,
    @Keep val measuredHeight: Int= 0
)
