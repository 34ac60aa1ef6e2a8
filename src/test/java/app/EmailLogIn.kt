package app

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.onboarding.ContinueWithEmail3
import app.ui.screens.onboarding.CreateAnAccount
import app.ui.screens.onboarding.WelcomeBack
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity

/**
 * The e-mail log-in as a user goes through it, from the log-in options that [login] (the intent a
 * logged-out action on [from] started) opens: "Continue with e-mail", the address, then for a
 * [known] address its password on the welcome-back screen, for a new one the password twice and
 * Register. Each screen opens with the intent the one before started, which stops under it; once
 * logged in, each closes and the one under it comes back, down to [from], paused meanwhile.
 */
fun ComposeTestRule.logInWithEmail(from: ActivityController<*>, login: Intent, email: String, password: String, known: Boolean) {
    val app = ApplicationProvider.getApplicationContext<App>()
    val under = mutableListOf<ActivityController<*>>()
    fun button(text: Int) = onNode(hasText(app.getString(text)) and hasClickAction())
    fun <A : Activity> next(top: ActivityController<*>, type: Class<A>): ActivityController<A> {
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // A screen's permission request (no component) is no screen of the flow.
        while (intent == null && System.currentTimeMillis() < end) {
            waitForIdle()
            intent = shadowOf(top.get()).nextStartedActivity?.takeIf { it.component != null }
            if (intent == null) Thread.sleep(20)
        }
        assertEquals(type.name, intent?.component?.className)
        under += top.pause().stop()
        return Robolectric.buildActivity(type, intent).setup()
    }
    fun closes(screen: ActivityController<*>) {
        waitUntil(10_000) { waitForIdle(); screen.get().isFinishing }
        screen.pause().stop().destroy()
    }

    assertEquals(OnboardingLoginOptionsComposeActivity::class.java.name, login.component?.className)
    from.pause()
    val options = Robolectric.buildActivity(OnboardingLoginOptionsComposeActivity::class.java, login).setup()
    onNode(hasContentDescription(app.getString(R.string.login__continue_with_email))).performClick()
    val address = next(options, ContinueWithEmail3::class.java)
    onNode(hasSetTextAction()).performTextInput(email)
    button(R.string.onboarding_set_location__continue).performClick()
    val last = if (known) {
        next(address, WelcomeBack::class.java).also {
            onNode(hasSetTextAction()).performTextInput(password)
            button(R.string.login).performClick()
        }
    } else {
        next(address, CreateAnAccount::class.java).also {
            onAllNodes(hasSetTextAction())[1].performTextInput(password)
            onAllNodes(hasSetTextAction())[2].performTextInput(password)
            button(R.string.login__register).performClick()
        }
    }
    closes(last)
    under.asReversed().forEach { closes(it.restart().resume()) }
    from.resume()
}
