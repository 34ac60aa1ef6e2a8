/*
 * A View that adds no drawing or behavior; the one- and two-argument constructors pass null
 * attributes and style 0 on to the three-argument one.
 */
package ui.customviews.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep

@Keep
class SettingsItemDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)
}
