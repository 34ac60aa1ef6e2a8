/*
 * Handles top-tab selection. It logs the tab, jumps the pager to the tab's index without
 * animation, and dispatches OnboardingE.Idle when the shopping list tab opens.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import core.OnboardingE
import core.Tab
import databinding.MainActivityBinding as HomeBinding
import zalbeLor.EventLogger
import app.events.checkNotFull
import app.events.getAnalyticsFromView

/** Movement between top tabs. */
class TabSelectedHandler(
  val layout: CoordinatorLayout,
  val binding: HomeBinding,
) : (Tab?) -> Unit {

  override fun invoke(tab: Tab?) {
    // A null tab throws here, before the pager moves.
    EventLogger.logTabOpened(layout.getAnalyticsFromView(), tab!!)
    binding.pager.setCurrentItem(tab.index, false)
    if (tab == Tab.SHOPPING_LIST) checkNotFull(OnboardingE.Idle)
  }
}
