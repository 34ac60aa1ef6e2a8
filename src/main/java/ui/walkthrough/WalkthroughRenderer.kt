package ui.walkthrough

import callbacks.WalkthroughCallback
import databinding.WalkthroughBinding
import setup.OnboardSetup

/**
 * Paired with WalkthroughInflater in WalkthroughAct to set up the inflated binding.
 */
internal object WalkthroughRenderer : (WalkthroughBinding) -> Unit {

    // Hands the onboarding view a callback bound to this binding
    override fun invoke(it: WalkthroughBinding) {
        OnboardSetup.setUp(it.root, WalkthroughCallback(it))
    }
}
