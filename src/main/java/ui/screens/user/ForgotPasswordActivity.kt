/*
 * Forgot-password screen: a toolbar activity whose presenter combines the shared inflater and
 * shower instances.
 */
package ui.screens.user

import androidx.annotation.Keep
import common.ToolbarActivity
import app.billing.ShopHelpers

@Keep
class ForgotPasswordActivity : ToolbarActivity(
	ShopHelpers.createScreenPresenter(
		ForgotPasswordInflater.instance,
		ForgotPasswordShower.instance
	)
)
