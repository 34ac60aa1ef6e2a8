package ui.user

import android.os.Parcel
import android.os.Parcelable
import app.ui.common.Input
import app.ui.common2.InputType

/**
 * All three inputs default to password inputs built with the same second argument.
 */
internal class Model(
	val oldPasswordInput: Input = Input(InputType.Password),
	val password1Input: Input = Input(InputType.Password),
	val password2Input: Input = Input(InputType.Password)
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Field order must match ModelCreator: old password, then password1, then password2.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		oldPasswordInput.writeToParcel(dest, flags)
		password1Input.writeToParcel(dest, flags)
		password2Input.writeToParcel(dest, flags)
	}

	/** With a field name, checks that field and shows its error; without, only reports whether all are valid. */
	fun isValid(fieldName: String? = null): Boolean = validateField(this, fieldName, updateError = fieldName != null)

	fun validateNewPasswords() = validatePasswordMatch(this)

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<Model> = ModelCreator()
	}
}
