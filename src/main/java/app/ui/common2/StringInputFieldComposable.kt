/*
 * Re-invokes TextFieldComponents.blackPasswordInputField with every argument captured at
 * construction and the composer that invoke receives. The two saved flag words are refreshed
 * through updateChangedFlags, the first with its lowest bit set, and are passed as the callee's
 * two flag parameters.
 */
package app.ui.common2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.common.StringInput
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The fields follow the callee's parameter order, so adding a parameter there means adding a field
 * here in the same position.
 */
class StringInputFieldComposable(val modifier: Modifier, val context: Context, val input: StringInput, val value: String, val label: String, val onDone: () -> Unit, val enabled: Boolean, val colors: KeyAction,
                                 val minLines: Int,
                                 val maxLines: Int,
                                 val singleLine: Boolean,
                                 val fontSize: Float,
                                 val iconRes: Int?,
                                 val changedFlags: Int,
                                 val changedFlags1: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {


        val changed = updateChangedFlags(changedFlags or 1)
        // Unlike the first word, changedFlags1 is refreshed without setting any extra bit.
        val changed1 = updateChangedFlags(changedFlags1)
        TextFieldComponents.blackPasswordInputField(
            modifier, context, input, value,
            label, onDone, enabled,
            colors, minLines, maxLines, singleLine, fontSize, iconRes,
            p1,

            changed,
            changed1
            )
    }
}
