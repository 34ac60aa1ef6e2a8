package app.ui.screens.onboarding

import android.os.Parcel
import android.os.Parcelable
import app.compose.ContentScope
import app.compose.MaxLengthValidator
import app.ui.common.StringInput
import onboarding.LoginSubmitAction
import onboarding.registerIfValid

class LoginUiModel(
    val email: StringInput = StringInput(arrayOf(MaxLengthValidator())),
    val password: StringInput = StringInput(arrayOf(MaxLengthValidator())),
    val passwordReenter: StringInput = StringInput(arrayOf(MaxLengthValidator()))
) : Parcelable {

    private var scope: ContentScope? = null

    /** Keeps the sign-up screen's scope, through which [onDone] hides the keyboard. */
    fun attach(scope: ContentScope) {
        this.scope = scope
    }

    /** Puts the e-mail the user came with in the e-mail field; null clears it. */
    fun prefillEmail(email: String?) {
        this.email.setValue(email ?: "")
    }

    fun onEmailChanged(text: String) = email.setValue(text)

    /** The keyboard's Done on the last field: submits the form like the register button. */
    fun onDone() {
        scope?.let { LoginSubmitAction(it, this).invoke() } ?: registerIfValid(this)
    }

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
