/*
 * Holds a validated text field as Compose state. setValue accepts a new string only when every
 * validator returns true, and then also clears any error. A rejected string leaves both state and
 * error as they were. With no validators, every string is accepted. Like Input, it can be put into
 * a Parcel: it writes the validator count, each validator, the state and the error, in an order
 * the Parcel constructor mirrors.
 */
package app.ui.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import shared.Text
import java.io.Serializable

class StringInput(
    val validators: Array<out (String) -> Boolean> = emptyArray(),
    val state: MutableState<String> = mutableStateOf(""),
    val error: MutableState<Text?> = mutableStateOf(null)
) : Parcelable {

    /**
     * Reads the count first and then that many validators, so the count written in writeToParcel
     * must equal the number of validators written after it.
     */
    constructor(parcel: Parcel) : this(
        Array(parcel.readInt()) {
            parcel.readSerializable() as (String) -> Boolean
        },
        parcel.readValue(StringInput::class.java.classLoader) as MutableState<String>,
        parcel.readValue(StringInput::class.java.classLoader) as MutableState<Text?>
    )

    val value: String
        get() = state.value

    fun setError(@StringRes resourceId: Int) {
        error.value = Text.Resource(resourceId)
    }

    fun setValue(value: String){
        // stops at the first validator that rejects the value
        if (validators.all { it(value) }) {
            state.value = value
            error.value = null
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(validators.size)
        validators.forEach {parcel.writeSerializable(it as Serializable)}
        parcel.writeValue(state)
        parcel.writeValue(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringInput> {
        override fun createFromParcel(parcel: Parcel): StringInput {
            return StringInput(parcel)
        }

        override fun newArray(size: Int): Array<StringInput?> {
            return arrayOfNulls(size)
        }
    }
}
