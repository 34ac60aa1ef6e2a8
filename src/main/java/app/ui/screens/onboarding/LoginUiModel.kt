package app.ui.screens.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.compose.MaxLengthValidator
import app.ui.common.StringInput

class LoginUiModel(
    val email: StringInput = StringInput(arrayOf(MaxLengthValidator())),
    val password: StringInput = StringInput(arrayOf(MaxLengthValidator())),
    val passwordReenter: StringInput = StringInput(arrayOf(MaxLengthValidator()))
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is email, password, passwordReenter. createFromParcel reads in that order, so
     * reordering either side swaps the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        email.writeToParcel(out, flags)
        password.writeToParcel(out, flags)
        passwordReenter.writeToParcel(out, flags)
    }

    class LoginUiModelCreator : Parcelable.Creator<LoginUiModel> {
        override fun createFromParcel(parcel: Parcel): LoginUiModel {
            // Arguments bind positionally to email, password, passwordReenter, matching the write
            // order.
            return LoginUiModel(
                StringInput.CREATOR.createFromParcel(parcel),
                StringInput.CREATOR.createFromParcel(parcel),
                StringInput.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LoginUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginUiModel> = LoginUiModelCreator()
    }
}
