package app.ui.screens.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.compose.MaxLengthValidator
import app.ui.common.StringInput

/**
 * Parcels only the email StringInput. The creator reads it back through StringInput.CREATOR, so
 * both sides must stay in step.
 */
class ForgotPasswordModel(
    val email: StringInput = StringInput(MaxLengthValidator(1))
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        email.writeToParcel(out, flags)
    }

    class ForgotPasswordModelCreator : Parcelable.Creator<ForgotPasswordModel> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordModel {
            return ForgotPasswordModel(StringInput.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ForgotPasswordModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForgotPasswordModel> = ForgotPasswordModelCreator()
    }
}
