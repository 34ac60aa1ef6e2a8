/*
 * UserSession data class that names a bottom-bar Tab; loginFlow and nav are optional and default
 * to null.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import ui.StabilityMarker
import ui.screens.onboarding.LoginEntryPoint

@Keep
data class UpdateBottomBarE(
    val tab: Tab,
    val loginFlow: LoginEntryPoint? = null,
    val nav: StabilityMarker? = null
) : UserSession
