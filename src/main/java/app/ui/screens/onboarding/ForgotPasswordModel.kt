/*
 * Keeps the forgot-password form's e-mail field, checks it before a reset request goes out, and
 * lets the field be saved into and rebuilt from a Parcel. submitResetPassword trims the value and
 * stops at the first failing check, setting an error on the field. If both checks pass, it hands a
 * SessionE.ResetPassword event to AppGlobals.checkNotFull.
 */
package app.ui.screens.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.compose.MaxLengthValidator
import app.ui.common.StringInput
import app.events.AppGlobals
import app.ui.helpers.FieldValidator
import core.SessionE
import sk.kimbinogreen.kimbino.R

class ForgotPasswordModel(
    val email: StringInput = StringInput(arrayOf(MaxLengthValidator()))
) : Parcelable {

    /**
     * Sends the password-reset request for the typed e-mail. A blank or malformed e-mail only sets
     * the field's error and sends nothing.
     */
    fun submitResetPassword() {
        val address = email.value.trim()
        if (address.isBlank()) {
            email.setError(R.string.onboarding__email_cannot_be_blank)
            return
        }
        if (!FieldValidator.isValidEmail(address)) {
            email.setError(R.string.onboarding__email_not_valid)
            return
        }
        AppGlobals.checkNotFull(SessionE.ResetPassword(address))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        email.writeToParcel(out, flags)
    }

    class ForgotPasswordModelCreator : Parcelable.Creator<ForgotPasswordModel> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordModel {
            // Reads back the one field that writeToParcel wrote, in the same order.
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

/** [ForgotPasswordModel.submitResetPassword] for callers that pass the model. */
fun submitResetPassword(model: ForgotPasswordModel) = model.submitResetPassword()
