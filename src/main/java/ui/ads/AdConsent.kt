/*
 * Runs the User Messaging Platform consent flow for an activity. askForConsent refreshes the
 * consent information; if a form is available, it is loaded, and it is shown when forced or when
 * consent is REQUIRED. Each step continues in an asynchronous callback: instance methods hand off
 * to companion helpers, which call back into the instance through the passed AdConsent. Every
 * error is only logged. After each dismissal the form is loaded again without forcing, so it
 * reappears only while the status is still REQUIRED.
 */
package ui.ads

import android.app.Activity

import androidx.annotation.Keep

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import timber.log.Timber

@Keep
class AdConsent(
    val context: Activity,
) {

    /**
     * Default parameters, built once per instance and reused on every consent update request.
     */
    val params: ConsentRequestParameters = ConsentRequestParameters.Builder().build()

    /**
     * forceShowForm applies only to the first load and show; reloads after dismissal always pass
     * false.
     */
    fun askForConsent(forceShowForm: Boolean = false) {
        val consentInfo = UserMessagingPlatform.getConsentInformation(context)

        consentInfo.requestConsentInfoUpdate(
            context,
            params,
            {
                requestConsentFormIfNeeded(
                    consentInfo = consentInfo,
                    ad = this,
                    forceShowForm = forceShowForm,
                )
            },
            { error -> logAskForConsentError(error) }
        )
    }

    private companion object {

        fun requestConsentFormIfNeeded(
            consentInfo: ConsentInformation,
            ad: AdConsent,
            forceShowForm: Boolean,
        ) {
            // With no form available there is nothing to load, so the flow ends here.
            if (!consentInfo.isConsentFormAvailable) return

            ad.loadConsentForm(consentInfo, forceShowForm)
        }

        fun showConsentFormIfReady(
            ad: AdConsent,
            consentInfo: ConsentInformation,
            forceShowForm: Boolean,
            form: ConsentForm,
        ) {
            // The form needs a live activity to show on, so a finishing activity skips the show
            // and ends the flow.
            if (ad.context.isFinishing) return

            // Example: forceShowForm false with status OBTAINED gives false and nothing is shown;
            // forceShowForm true shows the form whatever the status.
            val shouldShowForm = forceShowForm || (consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED)
            if (!shouldShowForm) return

            // Once the form is dismissed, load it again without forcing it to show
            form.show(ad.context) { error ->
                ad.retryLoadConsentForm(consentInfo, error)
            }
        }

        fun logAskForConsentError(error: FormError) {
            Timber.e(error.message)
        }
    }

    private fun loadConsentForm(
        consentInfo: ConsentInformation,
        forceShowForm: Boolean = false,
    ) {
        UserMessagingPlatform.loadConsentForm(
            context,
            { form ->
                showConsentFormIfReady(
                    ad = this,
                    consentInfo = consentInfo,
                    forceShowForm = forceShowForm,
                    form = form,
                )
            },
            { error -> logLoadConsentFormError(error) }
        )
    }

    /**
     * The dismissal error, which may be null, is ignored; the reload happens either way.
     */
    private fun retryLoadConsentForm(
        consentInfo: ConsentInformation,
        error: FormError?,
    ) {
        loadConsentForm(consentInfo)
    }

    private fun logLoadConsentFormError(error: FormError) {
        Timber.e(error.message)
    }
}
