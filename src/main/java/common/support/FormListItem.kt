/*
 * Pairs a layout id and an optional UniqueId value with a callback that is run on a view.
 */
package common.support

import android.view.View
import androidx.annotation.Keep
import core.model.UniqueId

@Keep
data class FormListItem<T : UniqueId>(
        val layoutId: Int,
        val value: T?,
        val show: (View) -> Unit
)
