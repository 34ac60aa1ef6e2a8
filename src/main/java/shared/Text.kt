/*
 * Describes display text as a plain string, a string resource, a resource with nested Text
 * arguments, or a separator-joined list, all parcelable.
 */
package shared

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed interface Text : Parcelable {

    @Parcelize
    data class Resource(@StringRes val id: Int) : Text

    @Parcelize
    data class WithArgs(val args: ArrayList<Text>, @StringRes val id: Int) : Text {
        override fun toString(): String = "WithArgs(id=$id, args=$args)"
    }

    @Parcelize
    data class Join(val separator: String, val values: ArrayList<Text?>) : Text

    @Parcelize
    data class Pure(val value: String) : Text
}
