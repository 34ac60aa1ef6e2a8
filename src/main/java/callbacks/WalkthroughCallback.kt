package callbacks

import app.activity.findAppCompatActivity
import databinding.WalkthroughBinding
import ui.screens.onboarding.component.OnboardView
import ui.walkthrough.WalkthroughAct

/** The walkthrough's end (its last page's next, or skip): the walkthrough screen finishes it. */
class WalkthroughCallback(private val binding: WalkthroughBinding) : (OnboardView) -> Unit {
    override fun invoke(view: OnboardView) {
        (findAppCompatActivity(binding.root.context) as? WalkthroughAct)?.walkthroughFinished()
    }
}
