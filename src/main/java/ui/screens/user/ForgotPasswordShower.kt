/*
 * Shows the forgot-password screen by attaching a new ForgotPasswordPresenter, built from the
 * binding, to its root layout.
 */
package ui.screens.user

import databinding.ForgotPasswordActivityBinding
import forgotpassword.ForgotPasswordPresenter
import views.ViewUtils

class ForgotPasswordShower : (ForgotPasswordActivityBinding) -> Unit {

	override fun invoke(binding: ForgotPasswordActivityBinding) {
		val content = binding
		ViewUtils.attach(binding.rootLayout, ForgotPasswordPresenter(content))
	}

	companion object {
		val instance: ForgotPasswordShower =
			ForgotPasswordShower()
	}
}
