/*
 * Runs once the home binding is inflated. If notFirstRun3 is set, it shows the bottom bar and runs
 * HomeAttachBinder after the root is laid out; otherwise it starts onboarding.
 */
package ui

import app.activity.toAppCompatActivity as findAppCompatActivity
import app.activity.getAppPreferences
import android.content.Intent
import android.view.View
import app.ui.screens.onboarding.OnboardingGetStarted1
import app.activity.ActivityProvider
import databinding.MainActivityBinding as HomeBinding
import views.whenLaidOut

class HomeBindingSetup : (HomeBinding) -> Unit {
    override fun invoke(it: HomeBinding) {
        val rootLayout = it.root
        val isAppAlreadyUsed = ActivityProvider.getActivity(rootLayout).getAppPreferences().notFirstRun3
        // The bottom bar is made visible only on this branch.
        if (isAppAlreadyUsed) {
            it.bottomBar.visibility = View.VISIBLE
            rootLayout.whenLaidOut(HomeAttachBinder(it))
        } else {
            val activity = ActivityProvider.getActivity(rootLayout).findAppCompatActivity()
            try {
                val intent = Intent(activity, OnboardingGetStarted1::class.java)
                // NEW_TASK with CLEAR_TASK clears the current task, this activity included, before
                // onboarding starts. Back from onboarding therefore cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
    }

    companion object {
        val INSTANCE = HomeBindingSetup()
    }
}
