/*
 * Renders an email-and-password sign-up screen as one Compose tree and turns a valid submit into a
 * SessionE.Register event. Launch options arrive as a JSON-encoded RegistrationParams extra. They
 * decide whether the toolbar and skip button appear, and which flow params go with the register
 * event and the login hand-off. Results come back through the observed loginState and registration
 * values. A Failure in either one shows a snackbar and dispatches SessionE.CleanError, and some
 * server codes also open the email-exists dialog. Field errors stay hidden until a submit fails
 * the local checks.
 */
package ui.user

import android.content.pm.ApplicationInfo
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.getGson
import app.ui.common2.outlineTextField as EmailField
import app.ui.common2.outlinePasswordTextField as PasswordField
import core.LoginType
import core.SessionE
import java.net.HttpURLConnection
import app.activity.findAppCompatActivity as findActivity
import app.activity.findAppCompatActivity as findHostActivity
import kotlinx.coroutines.launch
import app.atom.ApiError as AppError
import app.atom.ErrorWithMsg as ErrorEvent
import app.atom.Failure
import app.atom.isPending as isLoading
import app.atom.selectCom
import app.toolbar.HtmlText
import app.toolbar.FullscreenLoadingIndicator as LoadingOverlay
import app.toolbar.AccentKimButton as PrimaryButton
import app.toolbar.BorderButton as SecondaryButton
import app.toolbar.ToolbarGray as Toolbar
import mi.ExistMailDialog as EmailExistDialog
import p0.LoginOptions
import app.theme.SecondaryTextColor
import ui.user2.EmailExistDialogParams
import ui.user2.ApiErrorMessageLambda as ErrorHandler
import ui.user2.startOnboardingLogin
import app.events.checkNotFull as dispatchAsync
import app.compose.BaseActivity as BaseComposeActivity
import app.compose.disposeEffect
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.LoginEntryPoint as LoginFlowParams
import app.ui.helpers.FieldValidator
import app.ui.helpers.hideKeyboard
import app.ui.helpers.openUrl

/**
 * The Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep

class RegistrationWithEmailComposeActivity : BaseComposeActivity() {

    /**
     * Builds the whole screen on each recomposition. Values held in remember survive
     * recomposition, while params is parsed again every time because it is not remembered.
     */
    @Preview(name = "Preview")
    @Composable
    override fun Content() {
        // The extra is keyed by the fully qualified name of RegistrationParams. A null intent, a
        // missing extra, or a parse that yields null all fall back to a default
        // RegistrationParams().
        val params = intent?.let {
            if (it.hasExtra(RegistrationParams::class.java.name)) {
                getGson().fromJson(it.getStringExtra(RegistrationParams::class.java.name), RegistrationParams::class.java)
            }
            else null
        } ?: RegistrationParams()

        // Only the first reference from createRefs is destructured. It lets the email field's Next
        // action move focus to the password field.
        val (passFocusRequester) = remember {
            FocusRequester.createRefs()
        }

        // Observed login state drives both the error snackbar below and the full-screen loading
        // overlay.
        val loginState = selectCom { this.loginState }

        // Observed registration state; a Failure here may also open the email-exists dialog.
        val registrationState = selectCom { this.registration }

        // One host is shared by both failure handlers and the SnackbarHost drawn at the bottom of
        // the Box.
        val hostState = remember { SnackbarHostState() }

        val scope = rememberCoroutineScope()

        // Sent with the Register event so registration carries the currently selected country.
        val countryId = selectCom { this.countryID }

        // Becomes true only when a submit fails the local check. Nothing here sets it back to
        // false, so errors keep updating live after the first failed attempt.
        var showErrors by remember { mutableStateOf(false) }

        var emailValue by remember { mutableStateOf("") }
        var passwordValue by remember { mutableStateOf("") }

        // Holds the visibility and the email shown by the email-exists dialog; only the
        // registration failure branch makes it visible.
        var emailExistDialogParams: EmailExistDialogParams by remember { mutableStateOf(EmailExistDialogParams()) }

        // This runs in the composition body, so it repeats on every recomposition that still
        // observes a Failure. The CleanError dispatch follows the snackbar launch so the error
        // state can be cleared.
        loginState?.let {
            if (loginState is Failure<*>) {
                // Assumes every Failure value is an ErrorWithMsg; any other type throws
                // ClassCastException here.
                val error = (loginState.value as ErrorEvent).error
                // ErrorHandler(error) yields a function, which is then called with the same error
                // to produce the snackbar text.
                val message = ErrorHandler(error)(error)
                scope.launch { hostState.showSnackbar(message) }
                dispatchAsync(SessionE.CleanError)
            }
        }

        // Unlike the login branch, CleanError is dispatched before the message is built. The event
        // is held locally first, so the rest of the branch does not depend on the cleared state.
        if (registrationState is Failure<*>) {
            val event = registrationState.value as ErrorEvent
            dispatchAsync(SessionE.CleanError)
            val error = event.error
            val message = ErrorHandler(error)(error)
            scope.launch { hostState.showSnackbar(message) }
            // Only server errors can open the dialog. Network or other error kinds show just the
            // snackbar.
            if (event.error is AppError.ServerError) {
                val ex = event.error as? AppError.ServerError
                when(ex?.code) {
                    // Status 403, status 409, or code 1000 opens the dialog with the email
                    // currently typed. For example, a 409 while the field holds a typed address
                    // shows that address in the dialog; any other code shows only the snackbar.
                    HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_CONFLICT, 1000 ->
                        emailExistDialogParams = EmailExistDialogParams(isVisible = true, email = emailValue)
                }
            }
        }

        // Keyed by a constant string, so the block is not tied to any changing state. If reading
        // the flags throws, the error is logged and both fields stay empty.
        disposeEffect(key = "just") {
            // Prefill test credentials in test-only builds
            try {
                // FLAG_TEST_ONLY is a bit in applicationInfo.flags, so a nonzero AND means the bit
                // is set.
                if ((applicationInfo.flags and ApplicationInfo.FLAG_TEST_ONLY) != 0) {
                    emailValue = "tester+9999@example.com"
                    passwordValue = "test-password"
                }
            } catch (e: Throwable) {
                timber.log.Timber.e(e)
            }
        }

        // Children are stacked in order: form column, loading overlay, dialog, and snackbar. Later
        // children draw over earlier ones.
        Box(modifier = Modifier) {
            // Now the main content of the screen
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxHeight()
            ) {
                // When the toolbar is shown, its back action calls onBackPressed.
                if (params.withToolbar) {
                    Toolbar(stringResource(R.string.registration_title)) {
                        onBackPressed()

                    }
                }

                // weight(1f) lets the form take all leftover height, which pushes the skip-button
                // row to the bottom of the screen.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 15.dp)
                ) {

                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(100.dp, 41.dp, 100.dp, 0.dp)
                    ) {
                        Image(
                            painterResource(id = R.drawable.ic_logo),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth,
                            modifier = androidx.compose.ui.Modifier
                                .wrapContentSize()
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                    ) {

                        // Stays null until showErrors is set. After that it follows the current
                        // text, so an invalid entry shows error_mail and correcting it clears the
                        // message on the next recomposition.
                        val emailError = when(showErrors) {
                            true -> {
                                if (FieldValidator.isValidEmail(emailValue)) {
                                    null
                                } else {
                                    stringResource(R.string.error_mail)
                                }
                            }

                            else -> null
                        }

                        // The email keyboard type plus ImeAction.Next pair with the keyboard
                        // action above to jump to the password field.
                        EmailField(
                            supportingText = emailError,
                            value = emailValue,
                            keyboardActions = KeyboardActions(onNext = { passFocusRequester.requestFocus() }),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Next
                            ),
                            label = { Icon(Icons.Filled.Email, contentDescription = null) },
                            onValueChange = { emailValue = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 45.dp)
                        )
                    }

                    // Same gating as the email error, but checked with
                    // FieldValidator.isValidPassword.
                    val passwordValueError = when(showErrors) {
                        true -> {
                            if (FieldValidator.isValidPassword(passwordValue)) {
                                null
                            } else {
                                stringResource(R.string.error_pass)
                            }
                        }

                        else -> null
                    }

                    // The focus requester is attached here, so the email field's Next action lands
                    // on this field.
                    PasswordField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(passFocusRequester)
                            .padding(top = 8.dp),
                        supportingText = passwordValueError,
                        value = passwordValue,
                        onValueChange = { passwordValue = it }
                    )
                    // Builds an HTML sentence whose middle part is an anchor to the
                    // terms_conditions_pdf string; HtmlText renders it.
                    val tacText = "${stringResource(id = R.string.auth_terms_and_conditions_part_1)} <a href='${stringResource(id = R.string.terms_conditions_pdf)}'>${stringResource(id = R.string.auth_terms_and_conditions_part_2)}</a> ${stringResource(id = R.string.auth_terms_and_conditions_part_3)}"

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                    ) {
                        // A tap anywhere on the text calls openUrl on baseContext with a fixed
                        // address.
                        HtmlText(modifier = Modifier.clickable(onClick = {
                            baseContext.openUrl("https://files.example/terms.pdf")
                        }), html =  tacText)
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                    ) {
                        // The keyboard is hidden before validation. Submit needs a valid email and
                        // a password of at least 5 characters: "abcd" fails and sets showErrors,
                        // while "abcde" dispatches Register with Credentials, countryId and the
                        // flow params.
                        PrimaryButton(
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp),
                            text = stringResource(R.string.auth_registration_button_text),
                            onClick = {
                                val loginParams = params.loginFlowParams
                                findActivity(this@RegistrationWithEmailComposeActivity).hideKeyboard()
                                if (FieldValidator.isValidEmail(emailValue) && passwordValue.length > 4) {
                                    val loginType = LoginType.Credentials(emailValue, passwordValue)
                                    dispatchAsync(SessionE.Register(loginType, countryId, loginParams))
                                }
                                else {
                                    showErrors = true
                                }
                            }
                        )
                    }

                    // Short caption placed above the alternative login options.
                    Text(
                        textAlign = TextAlign.Center,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp),
                        color = SecondaryTextColor,
                        text = stringResource(R.string.registration__do_you_have_account_already)
                    )

                    // Receives the host activity and the same params this screen was launched
                    // with.
                    LoginOptions(findHostActivity(this@RegistrationWithEmailComposeActivity), params)
                }

                // Sits outside the weighted column, so it stays at the bottom below the form.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(horizontal = 15.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(bottom = 19.dp)
                    ) {
                        // The skip button appears only in the onboarding flow, and skipping simply
                        // finishes this activity.
                        if (params.loginFlowParams is LoginFlowParams.FromOnboarding) {
                            SecondaryButton(
                                modifier = androidx.compose.ui.Modifier
                                    .fillMaxWidth()
                                    .padding(top = 14.dp),
                                text = stringResource(R.string.skip),
                                onClick = { findActivity(this@RegistrationWithEmailComposeActivity).finish() }
                            )
                        }
                    }
                }
            }

            // Shown only while loginState reports pending; a null loginState counts as not
            // loading.
            LoadingOverlay(loginState?.isLoading() == true)

            if (emailExistDialogParams.isVisible) {
                // Logging in opens the log-in screen with the same flow params and toolbar
                // setting, then hides this dialog. Dismissing only hides it.
                EmailExistDialog(email = emailExistDialogParams.email, onLogin = {
                    val loginParams = params.loginFlowParams

                    findActivity(this@RegistrationWithEmailComposeActivity).startOnboardingLogin(
                        RegistrationParams(
                            loginFlowParams = loginParams,
                            withToolbar = params.withToolbar
                        )
                    )
                    emailExistDialogParams = EmailExistDialogParams.copyHidden(emailExistDialogParams)
                }, onClose = {
                    emailExistDialogParams = EmailExistDialogParams.copyHidden(emailExistDialogParams)
                })
            }

            // Snackbar
            SnackbarHost(hostState, Modifier.align(Alignment.BottomCenter))
        }
    }
}
