/*
 * A zero-argument function object. Each call hides the activity's keyboard and starts Google
 * sign-in through Auth.google.connect, using a new GoogleAuthCallback built from the stored
 * country, entry point and callbacks.
 */
package g0

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.ui.helpers.hideKeyboard
import core.model.CountryID
import simpleauth.Auth
import ui.screens.onboarding.LoginEntryPoint

/**
 * Hides the keyboard and starts the Google login flow.
 */
class GoogleSignInAction(
    private val activity: AppCompatActivity, private val context: Context, private val countryId: CountryID, private val params: LoginEntryPoint, private val onSuccess: () -> Unit, private val onError: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.hideKeyboard()
        val authCallback = GoogleAuthCallback(context, countryId, params, onSuccess, onError)
        Auth.google.connect(activity, authCallback)
    }
}
