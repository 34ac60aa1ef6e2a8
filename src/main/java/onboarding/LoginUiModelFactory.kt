package onboarding

import app.ui.screens.onboarding.LoginUiModel

object LoginUiModelFactory : () -> LoginUiModel {

	override fun invoke(): LoginUiModel {
		// Each call returns a new LoginUiModel with its default inputs.
		return LoginUiModel()
	}
}
