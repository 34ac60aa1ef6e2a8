/*
 * Writes inputString into the model's email, substituting an empty string for null.
 */
package onboarding

import app.ui.screens.onboarding.LoginUiModel

internal suspend fun setLoginInputEffect(uiModel: LoginUiModel, inputString: String?) {
    uiModel.email.setValue(inputString ?: "")
}
