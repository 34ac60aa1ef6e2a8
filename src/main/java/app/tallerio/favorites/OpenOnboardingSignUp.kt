/*
 * A click handler that logs the HomePageFavoriteShopsButtonLogin feature event and then opens the
 * OnboardingSignUp2 screen with FromHomePageBanner as the login entry point. The context is
 * resolved to an AppCompatActivity before the intent is built.
 */
package app.tallerio.favorites

import android.content.Context
import android.content.Intent
import app.activity.toAppCompatActivity as findAppCompatActivity
import app.events.AppGlobals.analytics as getAnalytics3
import app.zalbeLor.FeatureType
import app.getGson
import app.ui.screens.onboarding.OnboardingSignUp2
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import ui.screens.onboarding.LoginEntryPoint

@ExperimentalUnsignedTypes
class OpenOnboardingSignUp(
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        logAnalyticsEvent(
            analytics = getAnalytics3(context),
            event = FE.Feature(
                featureType = FeatureType.HomePageFavoriteShopsButtonLogin,
            ),
        )

        val loginEntryPoint = LoginEntryPoint.FromHomePageBanner

        // This local shadows the constructor's context, so the activity builds and starts the
        // intent below.
        val context = context.findAppCompatActivity()

        try {
            val intent = Intent(context, OnboardingSignUp2::class.java)
            // The extra key is LoginEntryPoint's fully qualified class name and the value is its
            // Gson JSON, so the receiving screen must read that key and decode it with the same
            // type.
            intent.putExtra(
                LoginEntryPoint::class.java.name,
                getGson().toJson(loginEntryPoint, LoginEntryPoint::class.java),
            )
            context.startActivity(intent)
        } catch (e: Exception) {

        }
    }
}
