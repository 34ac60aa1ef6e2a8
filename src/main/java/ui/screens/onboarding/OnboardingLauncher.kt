package ui.screens.onboarding

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import core.BranchParams

/**
 * Where the log-in step of onboarding is opened from: straight after the first location pick, or
 * from the location settings by a user who is not logged in.
 */
enum class OnboardingTypes { Continue, FromSettings }

/**
 * Opens the log-in options of onboarding. The branch parameters of a deep link travel on as JSON
 * under their class name, the way the app passes objects between screens; so does the type.
 */
fun launchOnboarding(context: Context, branchParams: BranchParams?, type: OnboardingTypes) {
    val gson = Gson()
    val intent = Intent()
        .setClassName(context, "ui.screens.onboarding.OnboardingLoginOptionsComposeActivity")
        .putExtra(OnboardingTypes::class.java.name, gson.toJson(type))
    if (branchParams != null) {
        intent.putExtra(BranchParams::class.java.name, gson.toJson(branchParams))
    }
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
