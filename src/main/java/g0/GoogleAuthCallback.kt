/*
 * Turns the result of a Google sign-in from simpleauth into an app login. A user with an access
 * token is saved to preferences. A Login session event with the token, country and entry point
 * then goes to AppGlobals.checkNotFull, and the success callback runs. A user without a token is
 * cleared from preferences and sent through onError, which logs the exception and runs the error
 * callback.
 */
package g0

import android.content.Context
import app.events.AppGlobals
import app.ui.helpers.logException
import core.LoginType
import core.SessionE
import core.model.CountryID
import simpleauth.AuthCallback
import simpleauth.SocialUser
import ui.screens.onboarding.LoginEntryPoint

class GoogleAuthCallback(
    private val context: Context, private val countryId: CountryID, private val params: LoginEntryPoint, private val onSuccessCallback: () -> Unit, private val onErrorCallback: () -> Unit
) : AuthCallback {
    /**
     * Cancelling runs neither callback.
     */
    override fun onCancel() {

    }

    override fun onError(error: Throwable) {
        logException(error)
        onErrorCallback.invoke()
    }

    override fun onLogOut() {
        super.onLogOut()
    }

    override fun onSuccess(socialUser: SocialUser) {
        if (socialUser.accessToken != null) {
            socialUser.saveToPrefs(context)
            AppGlobals.checkNotFull(SessionE.Login(LoginType.Google(socialUser.accessToken!!), countryId, loginFlowParams = params))
            onSuccessCallback.invoke()
        } else {
            socialUser.clearFromPrefs(context)
            // onError already notifies onErrorCallback
            onError(Exception("No access token in response from google."))
        }
    }
}
