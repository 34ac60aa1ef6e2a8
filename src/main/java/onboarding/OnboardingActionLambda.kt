package onboarding

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import binding.ContentBinding

// No-arg action chosen by kind: resets a boolean state, opens the app settings, or shows the loading state.
class OnboardingActionLambda(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The target's type must match kind: 0 needs a MutableState<Boolean>, 1 a Context,
        // anything else a ContentBinding; a mismatch throws ClassCastException.
        when (kind) {
            0 -> (target as MutableState<Boolean>).value = false
            1 -> openAppSettings(target as Context)
            else -> {
                val binding = target as ContentBinding
                binding.swipeRefreshLayout.isRefreshing = true
                binding.progressCircle.visibility = View.VISIBLE
            }
        }
    }
}
