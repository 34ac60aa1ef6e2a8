package setup

import callbacks.WalkthroughCallback
import ui.screens.onboarding.component.OnboardView
import ui.walkthrough.onboardItems

object OnboardSetup {
    /** Fills the onboarding view with the walkthrough's pages; its end goes to [onFinish]. */
    fun setUp(view: OnboardView, onFinish: WalkthroughCallback) {
        view.setData(onboardItems).onFinish(onFinish)
    }
}
