/*
 * Acts on the result of an email availability check. An available email opens account creation. A
 * taken email with a sign-in provider opens the welcome-back screen, and one without a provider
 * closes the activity. The emailChecking flag lets only the first Content result navigate, and
 * each Failure or Content result then dispatches ResetState.
 */
package app.ui.screens.onboarding

import android.content.Intent
import androidx.compose.runtime.MutableState
import app.activity.ActivityUtils
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.compose.ContentScope
import app.events.AppGlobals
import app.gson
import core.check_email.CheckEmailE
import core.check_email.CheckEmailResponse
import onboarding.CreateAccountParams

fun continueEmailCheck(
    requireEmailCheck: TypedBase<ErrorWithMsg, CheckEmailResponse>,
    emailChecking: MutableState<Boolean>,
    ctx: ContentScope,
    model: ContinueEmailModel,
    submitAttempted: MutableState<Boolean>,
) {
    // Idle means no check has produced a result yet, so nothing is dispatched and nothing
    // navigates.
    if (requireEmailCheck is IdleResult) {
        // Nothing
    } else if (requireEmailCheck is Failure) {
        // A failed check only resets the check state; it does not navigate.
        AppGlobals.checkNotFull(CheckEmailE.ResetState)
    } else if (requireEmailCheck is Content) {
        if (emailChecking.value.not()) {
            // The flag is set before navigating, so a second Content delivery takes the else
            // branch and only sets submitAttempted.
            emailChecking.value = true

            // The email travels to CreateAnAccount as CreateAccountParams JSON under that class's
            // name, and any exception from starting the activity is ignored.
            if ((requireEmailCheck.value as CheckEmailResponse).available) ActivityUtils.toAppCompatActivity(ctx.context).apply { val email = model.email.value
                val ctx = this
                ActivityUtils.findAppCompatActivity(ctx).apply { try { startActivity(Intent(this, CreateAnAccount::class.java).apply { putExtra(
                    CreateAccountParams::class.java.name, gson.toJson(CreateAccountParams(email), CreateAccountParams::class.java)
                ) }) }
                catch (_: Exception) {} }
            }
            else requireEmailCheck.value.provider?.apply { ActivityUtils.toAppCompatActivity(ctx.context).apply { launchWelcomeBack(
                email = model.email.value,
                provider = requireEmailCheck.value.provider!!
            ) } } ?: ActivityUtils.toAppCompatActivity(ctx.context).finish()
        } else submitAttempted.value = true

        // Runs after both the navigation branch and the submitAttempted branch, so every Content
        // result is cleared.
        AppGlobals.checkNotFull(CheckEmailE.ResetState)
    }
}
