/*
 * Bottom-bar navigation state, defaulting to the home tab with no previous tab or signals.
 */
package ui

import androidx.annotation.Keep
import core.Tab
import ui.screens.onboarding.LoginEntryPoint

@Keep
data class BottomBarNav(
  val tab: Tab = Tab.HOME,
  val loginFlow: SignalNav<LoginEntryPoint>? = null,
  val nav: SignalNav<StabilityMarker>? = null,
  val lastTab: Tab? = null,
)
