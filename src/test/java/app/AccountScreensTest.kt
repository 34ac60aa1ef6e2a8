/*
 * Launches account screens under Robolectric, types into their fields and presses buttons found by
 * resource text, then checks what they show, which activity they start and what the session holds.
 * Screens start from intents built as their openers build them (intentWith). Navigation is seen by
 * polling the shadow activity's next started intent (awaitStarted), not by following it, so a test
 * relaunches a captured intent itself, often after closing the first screen. Server-side outcomes
 * come from the local server's mails, records and request counts through ServerEventsTest helpers.
 */
package app

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.events.checkNotFull
import app.events.userLocalStore
import app.ui.screens.onboarding.ContinueWithEmail3
import app.ui.screens.onboarding.CreateAnAccount
import app.ui.screens.onboarding.OnboardingForgotPassword
import app.ui.screens.onboarding.OnboardingSignUp2
import app.ui.screens.onboarding.WelcomeBack
import app.ui.screens.user.SettingsAccountActivity
import core.LoginType
import core.PremiumE
import core.SessionE
import core.SessionState
import core.Tab
import g0.GoogleSignInAction
import onboarding.ContinueEmailParams
import onboarding.CreateAccountParams
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity
import ui.screens.removeAccount.RemoveAccountActivity
import ui.screens.user.ForgotPasswordActivity
import ui.user.ChangePasswordActivity
import ui.user.OnboardingLoginWithEmailComposeActivity
import ui.user.RegistrationParams
import ui.user.RegistrationWithEmailComposeActivity

/**
 * The account screens as a user works them, started with the intents their openers build, against
 * the local server: what they show, what they open, and what lands in the session.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : ServerEventsTest() {
    /**
     * The rule owns no activity. Each test launches its own through ActivityScenario, and the rule
     * finds the Compose content of whichever one is shown.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application under test, used for intents, strings and preferences.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private fun text(id: Int) = app.getString(id)

    /**
     * By default the activity starts with a plain explicit intent. Tests that need params pass one
     * from intentWith.
     */
    private inline fun <reified A : Activity> launch(intent: Intent = Intent(app, A::class.java)): ActivityScenario<A> =
        ActivityScenario.launch(intent)

    /** The intent an opener builds: [params] as Gson JSON under their class's name. */
    private inline fun <reified A : Activity, reified P> intentWith(params: P) =
        Intent(app, A::class.java).putExtra(P::class.java.name, getGson().toJson(params, P::class.java))

    /**
     * All text-input nodes in screen order. Tests index them, so reordering a screen's fields
     * changes which field each index hits.
     */
    private fun fields() = compose.onAllNodes(hasSetTextAction())
    /**
     * Needs a node that has the label and is clickable. onNode fails if more than one node
     * matches, so tests with a repeated label use onAllNodes(...).onLast() instead.
     */
    private fun button(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /**
     * Polls up to ten seconds for any node whose text contains text. Substring matching finds a
     * message inside longer text.
     */
    private fun awaitShown(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits until the screen starts another activity and gives its intent. */
    private fun <A : Activity> ActivityScenario<A>.awaitStarted(): Intent {
        // onActivity runs on the main thread, so the intent is carried out through a local.
        // nextStartedActivity removes the intent it returns, so each call gives the next activity
        // started after the last one seen.
        var started: Intent? = null
        compose.waitUntil(10_000) {
            onActivity { started = shadowOf(it).nextStartedActivity }
            started != null
        }
        return started!!
    }

    /**
     * Same setup as the event tests: the account exists on the server, and the session is Logged
     * before the screen starts.
     */
    private fun logInAs(email: String, password: String) {
        server.createUser(email, password)
        checkNotFull(SessionE.Login(LoginType.Credentials(email, password), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        await { it.session as? SessionState.Logged }
    }

    /**
     * Waits until the session has an address and returns it for comparison.
     */
    private fun loggedInEmail() = await { it.session.sessionData()?.email }

    @Test
    fun newFlowChecksTheAddressThenWelcomeBackLogsInWithThePassword() {
        server.createUser("ann@example.com", "secret-1")
        val check = launch<ContinueWithEmail3>(intentWith<ContinueWithEmail3, ContinueEmailParams>(ContinueEmailParams(null)))
        // Pressing continue with the field empty must show the blank-address message, with no
        // address typed yet.
        button(text(R.string.onboarding_set_location__continue)).performClick()
        awaitShown(text(R.string.onboarding__email_cannot_be_blank))

        fields()[0].performTextInput("ann@example.com")
        button(text(R.string.onboarding_set_location__continue)).performClick()
        // A known address leads to WelcomeBack. The intent is captured here and relaunched below,
        // since awaitStarted does not start it.
        val welcome = check.awaitStarted()
        assertEquals(WelcomeBack::class.java.name, welcome.component?.className)
        check.close()

        launch<WelcomeBack>(welcome)
        // In WelcomeBack the only field is the password.
        fields()[0].performTextInput("wrong-1")
        button(text(R.string.login)).performClick()
        // The server's message for a bad password shows, and the session stays not logged in.
        awaitShown("Wrong e-mail or password")
        assertFalse(userLocalStore.value.session is SessionState.Logged)

        fields()[0].performTextClearance()
        fields()[0].performTextInput("secret-1")
        button(text(R.string.login)).performClick()
        assertEquals("ann@example.com", loggedInEmail())
        // The session is also written to the v1user_session preference, which must contain the
        // address.
        awaitPreference("v1user_session", "ann@example.com")
    }

    @Test
    fun oldFlowRefusesAMalformedAddressThenLogsInAndReturnsToItsEntryPoint() {
        server.createUser("bob@example.com", "secret-2")
        launch<OnboardingLoginWithEmailComposeActivity>(intentWith<OnboardingLoginWithEmailComposeActivity, RegistrationParams>(RegistrationParams(loginFlowParams = LoginEntryPoint.MyAccount)))
        // An address without @ is refused on the device: the field error shows, and no auth/login/
        // request has been sent.
        fields()[0].performTextInput("bob.example.com")
        fields()[1].performTextInput("secret-2")
        button(text(R.string.login_button_text)).performClick()
        awaitShown(text(R.string.error_mail))
        assertEquals(0, requestsTo("auth/login/"))

        fields()[0].performTextClearance()
        fields()[0].performTextInput("bob@example.com")
        button(text(R.string.login_button_text)).performClick()
        assertEquals("bob@example.com", loggedInEmail())
        // The account tab's log-in comes back to the account tab.
        await { it.bottomBarNav.tab.takeIf { tab -> tab == Tab.ACCOUNT } }
    }

    @Test
    fun theGoogleButtonFollowsRemoteConfigAndACancelledSignInLeavesTheScreen() {
        val options = launch<OnboardingLoginOptionsComposeActivity>()
        // single() requires exactly one node described as continue-with-email.
        compose.onAllNodes(hasContentDescription(text(R.string.login__continue_with_email))).fetchSemanticsNodes().single()
        // Remote config's default keeps Google sign-in off.
        assertTrue(compose.onAllNodes(hasContentDescription(text(R.string.auth_login_gg_text))).fetchSemanticsNodes().isEmpty())

        // Invokes the Google sign-in action directly, with no-op callbacks. Half a second later
        // the screen is not finishing, no session is logged in and no auth/login/ request was
        // made.
        options.onActivity { GoogleSignInAction(it, it, sk, LoginEntryPoint.MyAccount, {}, {})() }
        Thread.sleep(500)
        options.onActivity { assertFalse(it.isFinishing) }
        assertFalse(userLocalStore.value.session is SessionState.Logged)
        assertEquals(0, requestsTo("auth/login/"))
    }

    @Test
    fun oldRegistrationLogsANewUserInAndATakenAddressOffersTheLogIn() {
        server.createUser("taken@example.com", "secret-3")
        val intent = intentWith<RegistrationWithEmailComposeActivity, RegistrationParams>(RegistrationParams(loginFlowParams = LoginEntryPoint.MyAccount))
        // Fills the address and password, the first two fields, and presses register.
        fun register(email: String) {
            fields()[0].performTextInput(email)
            fields()[1].performTextInput("secret-3")
            button(text(R.string.auth_registration_button_text)).performClick()
        }
        val taken = launch<RegistrationWithEmailComposeActivity>(intent)
        register("taken@example.com")
        awaitShown(text(R.string.already_exists))
        // The already-exists message comes with a log-in button. onLast takes the last of the
        // clickable nodes with that label.
        compose.onAllNodes(hasText(text(R.string.login_button_text)) and hasClickAction()).onLast().performClick()
        assertEquals(OnboardingLoginWithEmailComposeActivity::class.java.name, taken.awaitStarted().component?.className)
        // The already-exists text must go away after the log-in offer is taken, before the screen
        // is closed.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text(R.string.already_exists))).fetchSemanticsNodes().isEmpty() }
        taken.close()

        // A new launch of the same intent, this time with an unused address, registers and logs
        // in.
        launch<RegistrationWithEmailComposeActivity>(intent)
        register("cat@example.com")
        assertEquals("cat@example.com", loggedInEmail())
        // The shop picker's shops follow the registration.
        assertTrue(await { loaded(it.shopsAfterRegistration) }.isNotEmpty())
    }

    @Test
    fun createAnAccountRegistersAnUnknownAddressAndSendsATakenOneToWelcomeBack() {
        server.createUser("dan@example.com", "secret-4")
        // The address comes prefilled from CreateAccountParams into field 0. Fields 1 and 2 take
        // the password and its repeat.
        val taken = launch<CreateAnAccount>(intentWith<CreateAnAccount, CreateAccountParams>(CreateAccountParams("dan@example.com")))
        fields()[1].performTextInput("secret-4")
        fields()[2].performTextInput("secret-4")
        button(text(R.string.login__register)).performClick()
        awaitShown(text(R.string.already_exists))
        compose.onAllNodes(hasText(text(R.string.login_button_text)) and hasClickAction()).onLast().performClick()
        val welcome = taken.awaitStarted()
        assertEquals(WelcomeBack::class.java.name, welcome.component?.className)
        // The WelcomeBack intent carries SignInParams JSON under that class's name, which must
        // contain the taken address.
        assertTrue(welcome.getStringExtra(onboarding.SignInParams::class.java.name)!!.contains("dan@example.com"))
        taken.close()

        launch<CreateAnAccount>(intentWith<CreateAnAccount, CreateAccountParams>(CreateAccountParams("eli@example.com")))
        fields()[1].performTextInput("secret-5")
        fields()[2].performTextInput("secret-5")
        button(text(R.string.login__register)).performClick()
        assertEquals("eli@example.com", loggedInEmail())
    }

    @Test
    fun createAnAccountSendsTheAddressTypedOverThePrefilledOneToWelcomeBack() {
        server.createUser("gus@example.com", "secret-7")
        // The prefilled address is not registered. The registered one is typed over it, and the
        // typed address must be the one passed on.
        val taken = launch<CreateAnAccount>(intentWith<CreateAnAccount, CreateAccountParams>(CreateAccountParams("gus@example.org")))
        fields()[0].performTextClearance()
        fields()[0].performTextInput("gus@example.com")
        fields()[1].performTextInput("secret-7")
        fields()[2].performTextInput("secret-7")
        button(text(R.string.login__register)).performClick()
        awaitShown(text(R.string.already_exists))
        compose.onAllNodes(hasText(text(R.string.login_button_text)) and hasClickAction()).onLast().performClick()
        val welcome = taken.awaitStarted()
        assertTrue(welcome.getStringExtra(onboarding.SignInParams::class.java.name)!!.contains("gus@example.com"))
    }

    @Test
    fun bothResetScreensMailTheUserAndTheOldOneShowsTheServersErrorForAnUnknownAddress() {
        server.createUser("fay@example.com", "secret-6")
        // The old reset screen is view-based, so it is built with Robolectric and driven through
        // findViewById instead of the Compose rule.
        val old = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val email = old.findViewById<TextView>(R.id.email)!!
        email.text = "nobody@example.com"
        old.findViewById<TextView>(R.id.reset_password_btn)!!.performClick()
        // Each poll runs pending main-looper work, so the server's answer can reach the field's
        // error. waitUntil supplies only the timeout loop here.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); email.error?.contains("No account uses this e-mail") == true }

        email.text = "fay@example.com"
        old.findViewById<TextView>(R.id.reset_password_btn)!!.performClick()
        awaitServer { server.mails.firstOrNull { it.to == "fay@example.com" && it.subject == "Password reset" } }
        // On success the screen finishes and shows the success toast.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); old.isFinishing }
        assertEquals(text(R.string.reset_pwd__success_message), ShadowToast.getTextOfLatestToast())
        // The finished screen's views go, so it stops watching the reset's result.
        (old.window.decorView as android.view.ViewGroup).removeAllViews()

        val new = launch<OnboardingForgotPassword>()
        fields()[0].performTextInput("fay@example.com")
        button(text(R.string.forget_password__send_new_password)).performClick()
        // The new screen's reset is counted as this address's second mail.
        awaitServer { server.mails.count { it.to == "fay@example.com" }.takeIf { it == 2 } }
        new.close()
    }

    @Test
    fun theNewResetScreenSaysNoAccountUsesAnUnknownAddress() {
        // As in a fresh start: no earlier reset's result waits in the app.
        checkNotFull(SessionE.ClearResetPassword)
        // takeIf on the whole state returns it only once no reset result is left, so the new
        // screen cannot pick up an older one.
        await { it.takeIf { s -> s.passwordRestarted == null } }
        val reset = launch<OnboardingForgotPassword>()
        fields()[0].performTextInput("nobody@example.com")
        button(text(R.string.forget_password__send_new_password)).performClick()
        // An unknown address shows the not-exists message, not a generic failure.
        awaitShown(text(R.string.reset_pwd__failure_message_email_not_exists))
        reset.close()
    }

    @Test
    fun aPasswordChangeNeedsTheCurrentPasswordAndThenOnlyTheNewOneLogsIn() {
        logInAs("ida@example.com", "secret-12")
        launch<ChangePasswordActivity>()
        // Fields in order: current password, new password, repeat. A wrong current password must
        // be refused by the server.
        fields()[0].performTextInput("wrong-12")
        fields()[1].performTextInput("secret-13")
        fields()[2].performTextInput("secret-13")
        button(text(R.string.password_change_change)).performClick()
        awaitShown("The current password is wrong")
        // The screen clears the failure once its snackbar is gone.
        compose.waitUntil(10_000) { userLocalStore.value.passwordChange == null }

        fields()[0].performTextClearance()
        fields()[0].performTextInput("secret-12")
        button(text(R.string.password_change_change)).performClick()
        awaitShown(text(R.string.password_change_success))

        // After the change, the old password must fail to log in and the new one must succeed.
        checkNotFull(SessionE.Logout)
        await { it.session.takeIf { s -> s !is SessionState.Logged } }
        checkNotFull(SessionE.Login(LoginType.Credentials("ida@example.com", "secret-12"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        // await waits for loginState to become a Failure, and failed must then give a non-null
        // error.
        assertTrue(failed(await { it.loginState as? app.atom.Failure<*> }) != null)
        checkNotFull(SessionE.Login(LoginType.Credentials("ida@example.com", "secret-13"), sk, loginFlowParams = LoginEntryPoint.MyAccount))
        assertEquals("ida@example.com", loggedInEmail())
    }

    @Test
    fun accountSettingsOpenThePasswordChangeAndTheRemovalAndLogOut() {
        logInAs("gus@example.com", "secret-7")
        val settings = launch<SettingsAccountActivity>()
        // The screen shows the logged-in address before any row is used.
        awaitShown("gus@example.com")
        button(text(R.string.settings_change_password)).performClick()
        // Each row starts its screen. awaitStarted removes each intent it reads, so the next row's
        // intent is read fresh.
        assertEquals(ChangePasswordActivity::class.java.name, settings.awaitStarted().component?.className)
        button(text(R.string.settings_delete_account)).performClick()
        assertEquals(RemoveAccountActivity::class.java.name, settings.awaitStarted().component?.className)

        // Log-out ends the session, and the stored session must stop containing the address.
        button(text(R.string.settings_logout)).performClick()
        await { it.session.takeIf { s -> s !is SessionState.Logged } }
        val preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
        // Polled until the v1user_session preference no longer contains the address. An absent
        // entry reads as empty.
        await { preferences.getString("v1user_session", "")!!.takeIf { "gus@example.com" !in it } }
    }

    @Test
    fun thePasswordChangeIsOnlyOfferedForFilledMatchingFields() {
        // With no session, the change button stays disabled until all three fields are filled and
        // the new passwords match.
        launch<ChangePasswordActivity>()
        val change = button(text(R.string.password_change_change))
        change.assertIsNotEnabled()
        fields()[1].performTextInput("secret-8")
        // The clicks move focus through the fields before the mismatch message is awaited.
        fields()[2].performClick()
        fields()[2].performTextInput("secret-9")
        fields()[0].performClick()
        awaitShown(text(R.string.password_change_error_validation_match))
        change.assertIsNotEnabled()

        fields()[2].performTextClearance()
        fields()[2].performTextInput("secret-8")
        // Matching new passwords alone still leave it disabled. It turns on only once the current
        // password is also filled.
        change.assertIsNotEnabled()
        fields()[0].performTextInput("old-secret")
        change.assertIsEnabled()
    }

    @Test
    fun removingTheAccountOpensTheDeletionPage() {
        val remove = launch<RemoveAccountActivity>()
        // The delete button must start an intent whose data is the account_deletion_link string.
        button(text(R.string.data_safety_delete_account)).performClick()
        val page = remove.awaitStarted()
        assertEquals(text(R.string.account_deletion_link), page.data.toString())
    }

    @Test
    fun aStaleSessionIsLoggedOutByThe401ItGets() {
        logInAs("hal@example.com", "secret-10")
        // The password is reset elsewhere, which ends the server's sessions of the account.
        checkNotFull(SessionE.ResetPassword("hal@example.com"))
        // Following the reset link by POST with a new password in JSON sets it on the server
        // without the app. The next authenticated call, GetPremium, must then end the local
        // session.
        val link = awaitServer { server.mails.firstOrNull { it.subject == "Password reset" } }.link
        val confirm = okhttp3.Request.Builder().url(link)
            .post("{\"pwd\":\"secret-11\"}".toRequestBody("application/json".toMediaType())).build()
        okhttp3.OkHttpClient().newCall(confirm).execute().close()
        checkNotFull(PremiumE.GetPremium)
        await { it.session.takeIf { s -> s !is SessionState.Logged } }
    }

    @Test
    fun aboutShowsTheAppsVersion() {
        launch<ui.screens.about2.AboutComposeActivity>()
        // The screen must show the app's version name.
        awaitShown("v1.51.4")
    }

    @Test
    fun theAccountTabsRowsOpenTheirScreens() {
        // notFirstRun3 = true marks the first run as done before HomeActivity starts. The account
        // tab is then picked by event, not by a tap.
        helpers.preferences.AppPreferences(app).notFirstRun3 = true
        val home = launch<ui.HomeActivity>()
        checkNotFull(core.UpdateBottomBarE(Tab.ACCOUNT))
        awaitShown(text(R.string.my_account__title))
        // Scrolls to a row by its label, taps it and returns the intent started. The label
        // defaults to the row's string resource, so the premium row passes 0 with an explicit
        // uppercase label.
        fun opens(row: Int, label: String = text(row)): Intent {
            button(label).performScrollTo().performClick()
            return home.awaitStarted()
        }
        val logIn = opens(R.string.settings_account_section)
        assertEquals(OnboardingSignUp2::class.java.name, logIn.component?.className)
        // The log-in row's intent carries LoginEntryPoint under that class's name, set to
        // MyAccount.
        assertTrue(logIn.getStringExtra(LoginEntryPoint::class.java.name)!!.contains("MyAccount"))
        assertEquals(ui.screens.location.LocationSettingsActivity::class.java.name, opens(R.string.locality_settings).component?.className)
        assertEquals(ui.PremiumActivity::class.java.name, opens(0, text(R.string.premium_section_subtitle).uppercase()).component?.className)
        // The feedback row starts a chooser, so the SENDTO intent is the one inside EXTRA_INTENT.
        val feedback = opens(R.string.beta_text_2).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals(ui.screens.about2.AboutComposeActivity::class.java.name, opens(R.string.settings_about).component?.className)
        assertTrue(opens(R.string.settings_partnership).data.toString().contains("partnership"))

        // Starting the tour switches the bottom bar to the home tab instead of opening a screen.
        button(text(R.string.settings_start_tour)).performScrollTo().performClick()
        await { it.bottomBarNav.tab.takeIf { tab -> tab == Tab.HOME } }
    }

    @Test
    fun theWalkthroughPagesToItsEndAndMarksTheFirstRunDone() {
        // notFirstRun3 = false sets the first run as not done, so finishing the walkthrough must
        // set it.
        helpers.preferences.AppPreferences(app).notFirstRun3 = false
        val walkthrough = Robolectric.buildActivity(ui.walkthrough.WalkthroughAct::class.java).setup().get()
        val pages = walkthrough.findViewById<ui.screens.onboarding.component.OnboardView>(R.id.onboard_view)!!
        assertEquals(4, pages.itemCount)
        val next = walkthrough.findViewById<TextView>(R.id.buttonNext)!!
        // With 4 pages and the first at index 0, three taps reach index 3, the last page, without
        // finishing. A fourth tap finishes the screen and marks the first run done.
        repeat(3) { next.performClick() }
        assertEquals(3, pages.currentItem)
        assertFalse(walkthrough.isFinishing)
        next.performClick()
        assertTrue(walkthrough.isFinishing)
        assertTrue(helpers.preferences.AppPreferences(app).notFirstRun3)
    }
}
