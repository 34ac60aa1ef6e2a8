/*
 * Holds one form field as Compose state: the typed text in state, an optional error message in
 * error, and an InputType tag. Screens read value and call setError or clearError. The object can
 * be put into a Parcel, which writes type, then state, then error, and the Parcel constructor
 * reads them back in that same order.
 */
package app.ui.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.common2.InputType
import shared.Text

class Input(
    val type: InputType = InputType.Text,
    val state: MutableState<String> = mutableStateOf(""),
    val error: MutableState<Text?> = mutableStateOf(null)
) : Parcelable {

    /**
     * Rebuilds the field in the order writeToParcel wrote it. The type is stored by its enum name
     * and resolved with valueOf, which throws if no InputType constant has that name.
     */
    constructor(parcel: Parcel) : this(
        InputType.valueOf(parcel.readString()!!),
        parcel.readValue(Input::class.java.classLoader) as MutableState<String>,
        parcel.readValue(Input::class.java.classLoader) as MutableState<Text?>
    )

    val value: String
        get() = state.value

    fun setError(@StringRes resourceId: Int) {
        // Stores the resource id as Text.Resource rather than a resolved string, so no Context is
        // needed here.
        error.value = Text.Resource(resourceId)
    }

    fun clearError() {
        error.value = null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            writeValue(state)
            writeValue(error)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Input> {
        override fun createFromParcel(parcel: Parcel): Input {
            return Input(parcel)
        }

        override fun newArray(size: Int): Array<Input?> {
            return arrayOfNulls(size)
        }
    }
}
