/*
 * Validates a Model's three password inputs, either one named field or all of them, and can set or
 * clear their error messages. validateField checks that the old password and password1 are not
 * empty. When both new passwords are filled, it checks password2 for a match; otherwise it checks
 * password2 for emptiness. validatePasswordMatch only updates password2's mismatch error.
 */
package ui.user

import app.ui.common.Input
import sk.kimbinogreen.kimbino.R

internal fun validateField(
	model: Model,
	fieldName: String? = null,
	updateError: Boolean = true
): Boolean {
	var valid = true
	// A field other than fieldName counts as valid; a null fieldName checks every field
	fun Input.checker(name: String) {
		// Example: with fieldName "password1", an empty oldPasswordInput still passes, but an
		// empty password1Input sets valid to false.
		if (fieldName != null && fieldName != name || value.isNotEmpty()) {
			if (updateError) clearError()
		} else {
			if (updateError) setError(R.string.tab_shopping_list__item_required)
			valid = false
		}
	}
	with (model) {
		oldPasswordInput.checker("oldPassword")
		password1Input.checker("password1")
		val checksPassword2 = fieldName == null || fieldName == "password2"
		// A mismatch can occur only when both new passwords are filled; otherwise only emptiness
		// of password2 is judged.
		if (password1Input.value.isNotEmpty() && password2Input.value.isNotEmpty()) {
			val matches = password1Input.value == password2Input.value
			if (checksPassword2 && !matches) {
				if (updateError) password2Input.setError(R.string.password_change_error_validation_match)
				return false
			}
			// When another field is being checked, password2's error is cleared here even if the
			// passwords differ.
			if (updateError) password2Input.clearError()
		} else {
			val nonEmpty = password2Input.value.isNotEmpty()
			if (checksPassword2 && !nonEmpty) {
				if (updateError) password2Input.setError(R.string.tab_shopping_list__item_required)
				return false
			}
			if (updateError) password2Input.clearError()
		}
		return valid
	}
}

/**
 * When either new password is empty, nothing changes and any existing error stays.
 */
internal fun validatePasswordMatch(
	model: Model
) {
	with (model) {
		if (password1Input.value.isNotEmpty() && password2Input.value.isNotEmpty()) {
			if (password1Input.value == password2Input.value) {
				password2Input.clearError()
			} else {
				password2Input.setError(R.string.password_change_error_validation_match)
			}
		}
		if (password1Input.value.isNotEmpty() && password2Input.value.isNotEmpty()) {
			if (password1Input.value == password2Input.value) {
				password2Input.clearError()
			} else {
				password2Input.setError(R.string.password_change_error_validation_match)
			}
		}
	}
}
