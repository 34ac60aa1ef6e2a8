/*
 * Shows the device manufacturer in upper case, plus a kind derived from it, as the row value. It
 * runs after the parent has read its attributes, so it replaces any value set in XML.
 */
package ui.customviews.settings

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.Keep
import ob.ManufacturerKind
import java.util.Locale

@Keep
class SettingsManufacturerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SettingsItemViewWithValue(context, attrs, defStyleAttr) {

    init {
        val manufacturer = Build.MANUFACTURER.uppercase(Locale.getDefault())
        // The lower-cased comparison matches "huawei" in any case. For "Huawei" the value becomes
        // "HUAWEI / " followed by the string form of the Huawei kind.
        val kind = when (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "huawei") {
            true -> ManufacturerKind.Huawei
            false -> ManufacturerKind.Other
        }
        setValue(manufacturer + " / " + kind)
    }
}
