/*
 * Returns a value for its group when invoked: group 0 reads the latest bonus list position from
 * the leaflet detail activity, and any other group triggers the onboarding activity's back press.
 */
package ui

import androidx.appcompat.app.AppCompatActivity
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity

class ActivityCallback(
    private val activity: AppCompatActivity,
    private val group: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (group) {
            0 -> {
                // The cast assumes that group 0 is only used with a LeafletDetailActivity and that
                // the latest value is an Int or null.
                return (activity as LeafletDetailActivity).bonusListPosition.latestValue as Int?
            }

            else -> {
                (activity as OnboardingLoginOptionsComposeActivity).onBackPressed()
                return Unit
            }
        }
    }
}
