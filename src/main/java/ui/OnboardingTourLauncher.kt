/*
 * When the tour has not been seen, runs a spotlight onboarding tour over the main screen. It looks
 * for the tour container first inside the binding's root layout and then through the hosting
 * activity, shows it, and builds four steps pointing in turn at the search bar and the home,
 * search and profile bottom-bar tabs. A full-size SpotlightView is added to the container, and a
 * StepRunner holding the step index, steps, tracking name and finish callback is posted to it. The
 * wizard-shown event goes to AppGlobals whenever the tour was unseen, even if no container was
 * found.
 */
package ui

import android.view.View
import android.widget.FrameLayout
import app.callbacks.FinishCallback
import core.AppState
import core.OnboardingE
import databinding.MainActivityBinding
import app.events.AppGlobals
import kotlin.jvm.internal.Ref
import sk.kimbinogreen.kimbino.R
import app.tour.SpotlightView
import app.tour.StepRunner
import app.tour.TourStep
import views.asActivity

class OnboardingTourLauncher(private val binding: MainActivityBinding) : Function1<Boolean, Unit> {
    override fun invoke(hasSeenTour: Boolean) {
        if (!hasSeenTour) {
            // The tracking name comes from the current store state, falling back to
            // wizard_new_user when it is null.
            val trackingName = (AppGlobals.stateStore.value as AppState).wizardTrackingName ?: "wizard_new_user"
            val mainBinding = binding

            val rootView = mainBinding.rootLayout
            // Fall back to the hosting activity when the container is not inside the binding root.
            val tourContainer = rootView.findViewById<View>(R.id.tourContainer)
                ?: try {
                    rootView.asActivity().findViewById<View>(R.id.tourContainer)
                } catch (e: Exception) {
                    // A failed activity lookup is logged and treated as a missing container, so no
                    // tour is shown.
                    timber.log.Timber.e(e)
                    null
                }
            // A found view that is not a FrameLayout makes this cast throw.
            val overlay = tourContainer as FrameLayout?
            
            if (overlay != null) {
                val ctx = rootView.context
                overlay.visibility = View.VISIBLE

                val bb = mainBinding.bottomBar
                val homeTab = bb.root.homeTab.rootLayout
                val giftsTab = bb.root.searchTab.rootLayout
                val profileTab = bb.root.profileTab.rootLayout

                val steps = arrayListOf(
                    TourStep(ctx.getText(R.string.tour_title_1), ctx.getText(R.string.tour_text_1), mainBinding.searchBarContainer),
                    TourStep(ctx.getText(R.string.tour_title_2), ctx.getText(R.string.tour_text_2), homeTab),
                    TourStep(ctx.getText(R.string.tour_title_3), ctx.getText(R.string.tour_text_3), giftsTab),
                    TourStep(ctx.getText(R.string.tour_title_4), ctx.getText(R.string.tour_text_4), profileTab)
                )

                val onFinish = FinishCallback(overlay, 4)
                if (steps.isEmpty()) {
                    onFinish()
                } else {
                    val spotlight = SpotlightView(overlay.context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    }
                    // Starts at zero and carries the step position handed to StepRunner.
                    val stepIndex = Ref.IntRef()
                    overlay.addView(spotlight)
                    // Start the steps once the overlay has been laid out.
                    overlay.post(StepRunner(
                        stepIndex,
                        steps,
                        overlay,
                        trackingName,
                        spotlight,
                        onFinish
                    ))
                }
            }
            AppGlobals.checkNotFull(OnboardingE.WasShownWizard(true, ""))
        }
    }
}
