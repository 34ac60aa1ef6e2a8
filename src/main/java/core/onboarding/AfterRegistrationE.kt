/*
 * Defines the one post-registration event, marking the shop picker dialog as seen.
 */
package core.onboarding

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class AfterRegistrationE : UserSession {
    @Keep
    object ShopPickerDialogSeen : AfterRegistrationE()
}
