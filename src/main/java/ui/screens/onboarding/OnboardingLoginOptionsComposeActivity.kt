/*
 * Hosts the onboarding login-options screen. It reads the entry point from the intent and installs
 * a back handler whose action depends on it. It collects the country id from app state and passes
 * both to the shared Content, then calls FinishOnceLoggedIn.
 */
package ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import app.activity.findAppCompatActivity
import app.activity.toAppCompatActivity
import app.atom.selectFlow
import androidx.activity.compose.BackHandler
import app.compose.BaseActivity
import app.getGson
import app.onboarding.Content
import app.onboarding.OnboardingContentParams

import ui.ads.AdsToolbarActivity as ToolbarActivity

import remoteConfig.RemoteConfig

import ui.restartHome
import app.ui.screens.onboarding.FinishOnceLoggedIn

@Keep
class OnboardingLoginOptionsComposeActivity : BaseActivity() {

    @Composable
    override fun Content() {
        // The extra is Gson JSON stored under LoginEntryPoint's full class name; a null intent or
        // a missing extra gives No.
        val entryPoint = intent?.takeIf { it.hasExtra(LoginEntryPoint::class.java.name) }
            ?.let { getGson().fromJson(it.getStringExtra(
                LoginEntryPoint::class.java.name), LoginEntryPoint::class.java) } ?: LoginEntryPoint.No

        val act = findAppCompatActivity(this)
        act.run {
            BackHandler(onBack = remember(entryPoint, this@OnboardingLoginOptionsComposeActivity) {
                {
                    // FromOnboarding restarts home; FromShopListLike and No run the default back
                    // behaviour only when this is a ToolbarActivity; other entries add no step.
                    when (entryPoint) {
                        is LoginEntryPoint.FromOnboarding -> restartHome(this@OnboardingLoginOptionsComposeActivity.toAppCompatActivity())
                        is LoginEntryPoint.FromShopListLike ->
                            (this@OnboardingLoginOptionsComposeActivity
                                .toAppCompatActivity() as? ToolbarActivity)
                                ?.defaultBackBehaviour
                                ?.invoke()
                        LoginEntryPoint.No ->
                            (this@OnboardingLoginOptionsComposeActivity
                                .toAppCompatActivity() as? ToolbarActivity)
                                ?.defaultBackBehaviour
                                ?.invoke()
                        else -> Unit
                    }
                    // Runs after every branch, so back always closes this screen.
                    this@OnboardingLoginOptionsComposeActivity.toAppCompatActivity().finish()
                }
            })
        }

        // Collecting with null as the start value means Content sees a null country id until the
        // flow first emits.
        val myLocData = remember { selectFlow { countryID } }
            .collectAsState(null)
            .value

        Content(
            activity = this, params = OnboardingContentParams(
                params = entryPoint,
                countryID = myLocData,
                isGoogleSignInEnabled = RemoteConfig.isGoogleSignInEnabled()
            )
        )
        FinishOnceLoggedIn(this)
    }
}
