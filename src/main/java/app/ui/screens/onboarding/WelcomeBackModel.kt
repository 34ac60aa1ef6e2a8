/*
 * Holds the welcome-back form state: a flag for showing the password, and a password input checked
 * by a max-length validator. It can be saved to and restored from a Parcel. writeToParcel and
 * createFromParcel must keep the same order, the flag state object first and then the password
 * input, or restoring reads the wrong fields.
 */
package app.ui.screens.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.compose.MaxLengthValidator
import app.ui.common.StringInput

class WelcomeBackModel(
    @JvmField val showPass: MutableState<Boolean> = mutableStateOf(false),
    @JvmField val password: StringInput = StringInput(arrayOf(MaxLengthValidator())),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelcomeBackModel> = object : Parcelable.Creator<WelcomeBackModel> {
            override fun createFromParcel(parcel: android.os.Parcel): WelcomeBackModel {
                return WelcomeBackModel(
                    parcel.readValue(WelcomeBackModel::class.java.classLoader) as MutableState<Boolean>,
                    StringInput.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<WelcomeBackModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns zero, which declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeValue(showPass)
        password.writeToParcel(out, flags)
    }
}
