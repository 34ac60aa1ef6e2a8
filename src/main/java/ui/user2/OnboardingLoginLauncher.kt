/*
 * Opens the email login activity with registration parameters serialized to JSON.
 */
package ui.user2

import android.content.Context
import android.content.Intent
import app.activity.ActivityUtils
import app.getGson
import ui.user.OnboardingLoginWithEmailComposeActivity
import ui.user.RegistrationParams

fun Context.startOnboardingLogin(params: RegistrationParams) {
    val appCompatActivity = ActivityUtils.findAppCompatActivity(this)
    // Any exception from building or starting the intent is swallowed, so a failed launch does
    // nothing. The activity lookup above is outside this block.
    try {
        val intent = Intent(appCompatActivity, OnboardingLoginWithEmailComposeActivity::class.java)
        // The extra's key is RegistrationParams' fully qualified class name, so the receiver must
        // read that same key.
        intent.putExtra(RegistrationParams::class.java.name, getGson().toJson(params, RegistrationParams::class.java))
        appCompatActivity.startActivity(intent)
    } catch (_: Exception) {
    }
}
