/*
 * Keeps the e-mail field of the continue-with-email form as a Parcelable, so that the field can be
 * saved into a Parcel and rebuilt from it.
 */
package app.ui.screens.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.compose.MaxLengthValidator
import app.ui.common.StringInput

class ContinueEmailModel(
    val email: StringInput = StringInput(arrayOf(MaxLengthValidator()))
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        email.writeToParcel(out, flags)
    }

    class ContinueEmailModelCreator : Parcelable.Creator<ContinueEmailModel> {
        override fun createFromParcel(parcel: Parcel): ContinueEmailModel {
            // Reads back the one StringInput that writeToParcel wrote, so any new field must be
            // written and read in the same order.
            return ContinueEmailModel(StringInput.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ContinueEmailModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContinueEmailModel> = ContinueEmailModelCreator()
    }
}
