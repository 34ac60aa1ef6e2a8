/*
 * Runs one of two startup checks, chosen by kind, after casting first and second to the types that
 * branch expects. Kind 0 treats them as a ContentScope and a LoginUiModel and prefills the login
 * form when the app is flagged test-only. Any other kind treats them as an AdHolder and an
 * AdTestSetup and logs a warning when the ad view's device is not a registered test device.
 */
package onboarding

import android.content.Context
import android.content.pm.ApplicationInfo
import app.compose.ContentScope
import app.ui.screens.onboarding.LoginUiModel
import ads.AdTestSetup
import timber.log.Timber
import ui.ads.AdHolder

class DeferredStartupAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val first = first as ContentScope
                val model = second as LoginUiModel
                val context = first.context
                try {
                    // Prefill the login form on test-only builds
                    if ((context.getApplicationInfo().flags and ApplicationInfo.FLAG_TEST_ONLY) != 0) {
                        model.email.setValue("qa.user+9999@mail.example")
                        model.password.setValue("PLACEHOLDER_PASSWORD")
                    }
                } catch (th: Throwable) {
                    Timber.e(th)
                }
            }

            else -> {
                val it = first as AdHolder
                val adView = it.adView
                // With no context on the ad view, the test-device check is skipped and nothing is
                // logged.
                val context: Context? = adView.context
                if (context != null) {
                    if (!(second as AdTestSetup).testDeviceChecker.isTestDevice(context)) {
                        Timber.d("ADS: WARNING, add this device to Test device. ID should be shown in console, let it know to your developer")
                    }
                }
            }
        }
    }
}
