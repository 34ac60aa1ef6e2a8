/*
 * Shows a sign-up form for an e-mail and a password typed twice, backed by a LoginUiModel and by
 * session, login and registration state read through selectCom. CreateAccountContent hands
 * CreateAccountContentLambda to base, which supplies the scope that the form uses for its context,
 * snackbar host and coroutines. Login and registration failures become snackbars and are followed
 * by SessionE.CleanError; some registration status codes also open the email-exists dialog.
 * registerIfValid validates the fields and only then sends SessionE.Register, and once the session
 * reports Logged the activity finishes.
 */
package onboarding

import mi.ExistMailDialog
import app.ui.screens.onboarding.AuthMethod
import app.ui.screens.onboarding.launchWelcomeBack
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.draw.shadow
import androidx.compose.runtime.saveable.rememberSaveable
import app.activity.toAppCompatActivity
import app.events.AppGlobals
import app.ui.helpers.FieldValidator
import core.LoginType
import ui.screens.onboarding.LoginEntryPoint
import app.ui.screens.onboarding.LoginUiModel
import app.compose.ContentScope as BaseScope
import app.compose.base
import app.compose.disposeEffect as KeyedEffect
import ui.user2.EmailExistDialogParams
import androidx.compose.material.Divider
import app.toolbar.FullscreenLoadingIndicator as LoadingIndicator
import app.toolbar.BlackKimButton as PrimaryButton
import core.SessionE
import core.SessionState
import app.events.checkNotFull as sendSessionEvent
import app.ui.components.ToolbarBlack as CreateAccountHeader
import app.ui.common2.KeyAction.Done as DoneKeyboardAction
import app.ui.common2.blackInputField as InputField
import app.ui.common2.KeyAction.Next as NextKeyboardAction
import app.ui.common2.blackPasswordInputField as PasswordInputField
import shared.resolve as localizedString
import sk.kimbinogreen.kimbino.R
import app.atom.ErrorWithMsg
import kotlinx.coroutines.launch
import app.atom.Failure
import app.atom.isPending
import app.atom.selectCom
import app.theme.KimbinoTheme.getColors as appColors
import app.theme.typography as appTypography

/**
 * The sign-up form for the given e-mail. [password] is not used by the form (its caller always
 * passes null); the fields start from [uiModel], kept across configuration changes.
 */
@Composable
fun CreateAccountContent(
    password: String?,
    email: String?,
    uiModel: LoginUiModel = rememberSaveable { LoginUiModel() },
) = base { CreateAccountContentLambda(email, uiModel)(it) }

/**
 * Renders the sign-up form; username prefills the email field, and the submitted email is passed
 * to the email-exists dialog.
 */
class CreateAccountContentLambda(
    val username: String?,
    val uiModel: LoginUiModel
) : @Composable (BaseScope) -> Unit {

    /**
     * The failure branches below run in the composition body, not in an effect, so they act again
     * on every recomposition while a state stays a Failure; each one sends SessionE.CleanError as
     * soon as it has the message.
     */
    @Composable
    override fun invoke(scope: BaseScope) {
        // Created once: the e-mail field's Next moves focus to the first password field, and that
        // field's Next moves it to the re-entry field.
        val (newPasswordFocus, reEnterPasswordFocus) = remember { FocusRequester.createRefs() }
        // The session drives the finish effect; the login and registration states drive the
        // snackbars, the email-exists dialog and the loading overlay.
        val sessionState: SessionState = selectCom { session }
        val loginState = selectCom { this.loginState }
        val registrationState = selectCom { registration }

        // Kept with remember, not rememberSaveable like the form model, so an open dialog does not
        // survive a configuration change.
        val showEmailExistDialog = remember { mutableStateOf(EmailExistDialogParams(false)) }

        // Passes each new session state to onSessionStateChanged, which finishes the activity once
        // it is Logged.
        KeyedEffect(sessionState) {
            scope.onSessionStateChanged(sessionState)
        }

        // A null login state has nothing to report.
        if (loginState != null) {
            // The cast assumes the failure carries an ErrorWithMsg; any other error type throws here.
            if (loginState is Failure<*>) {
                val message = (loginState.value as ErrorWithMsg).error
                val text = message.toLocalizedMessage(scope.context)
                // showSnackbar suspends until the message is dismissed, so it runs in a coroutine
                // launched on the scope instead of blocking composition.
                scope.launch { scope.snackbarHostState.showSnackbar(text) }
                sendSessionEvent(SessionE.CleanError)
            }
        }

        // The error is read out before CleanError is sent, so the snackbar and the status-code
        // check below still use it.
        if (registrationState is Failure<*>) {
            val backendError = (registrationState.value as ErrorWithMsg).error
            sendSessionEvent(SessionE.CleanError)
            val text = backendError.toLocalizedMessage(scope.context)
            scope.launch { scope.snackbarHostState.showSnackbar(text) }
            // Only HTTP failures carry a code; every other error gives null and never opens the
            // dialog.
            val apiStatusCode = backendError.errorCode
            // Any of these three status codes opens the email-exists dialog with the submitted
            // email.
            if (apiStatusCode == 1000 ||
                apiStatusCode == 409 ||
                apiStatusCode == 403
            ) {
                showEmailExistDialog.value = EmailExistDialogParams(true, uiModel.email.value.trim())
            }
        }

        // The constant key means changing values never restart this effect, so the model is
        // attached to this scope once.
        KeyedEffect("just") {
            uiModel.attach(scope)
        }

        // Runs once on entering composition; after a configuration change it runs again on the
        // saved model.
        LaunchedEffect(Unit) {
            uiModel.prefillEmail(username)
        }

        // Later children of the Box draw on top: the form first, then the bottom bar, then the
        // loading overlay and the dialog.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CreateAccountHeader(
                    onBackClick = {
                        scope.navigateBack()
                    }
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.auth_title),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = appTypography().h4,
                    color = appColors().primary
                )

                // An elevation of 0 draws the plain line with no shadow.
                OnboardingSeparator(0f)

                Spacer(modifier = Modifier.height(24.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A field error set on the model (for example by registerIfValid) is shown
                    // localized as the supporting text.
                    InputField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiModel.email.value,
                        onValueChange = { uiModel.onEmailChanged(it) },
                        label = stringResource(R.string.login_email_hint),
                        supportingText = uiModel.email.error.value?.localizedString(scope.context),
                        keyboardType = KeyboardType.Email,
                        keyAction = NextKeyboardAction(
                            remember(newPasswordFocus) {
                                { newPasswordFocus.requestFocus() }
                            }
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // First password field, bound to uiModel.password.
                    PasswordInputField(
                        Modifier.focusRequester(newPasswordFocus),
                        scope.context,
                        uiModel.password,
                        stringResource(R.string.login_password_hint),
                        null,
                        null,
                        true,
                        NextKeyboardAction(
                            remember(reEnterPasswordFocus) {
                                { reEnterPasswordFocus.requestFocus() }
                            }
                        ),
                        KeyboardCapitalization.None,
                        Int.MAX_VALUE,
                        false,
                        Dp.Unspecified,
                        null
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Re-entry field; its Done key calls uiModel.onDone.
                    PasswordInputField(
                        Modifier.focusRequester(reEnterPasswordFocus),
                        scope.context,
                        uiModel.passwordReenter,
                        stringResource(R.string.sign_in_reenter_password),
                        null,
                        null,
                        true,
                        DoneKeyboardAction { uiModel.onDone() },
                        KeyboardCapitalization.None,
                        Int.MAX_VALUE,
                        false,
                        Dp.Unspecified,
                        null
                    )
                }
            }

            // Pinned to the bottom of the Box, so snackbars appear just above the register button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SnackbarHost(
                    scope.snackbarHostState
                )

                // The click is handled by LoginSubmitAction, which gets the same scope and model
                // as the form.
                PrimaryButton(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.login__register),
                    onClick = LoginSubmitAction(scope, uiModel)
                )

                // navigationBarsPadding keeps the button above the system navigation bar, plus 16
                // dp.
                Spacer(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .size(16.dp)
                )
            }

            // The overlay shows only while registration is pending; a null state compares as not
            // true and hides it.
            LoadingIndicator(registrationState?.isPending() == true)

            // A taken address: the dialog offers to log in with it instead (welcome back).
            if (showEmailExistDialog.value.isVisible) {
                // onLogin reads the email before hiding the dialog, so the address is in hand
                // before copyHidden replaces the params; a null email hides the dialog without
                // launching welcome back.
                ExistMailDialog(
                    email = showEmailExistDialog.value.email,
                    onClose = { showEmailExistDialog.value = showEmailExistDialog.value.copyHidden() },
                    onLogin = {
                        val existingEmail = showEmailExistDialog.value.email
                        showEmailExistDialog.value = showEmailExistDialog.value.copyHidden()
                        existingEmail?.let { scope.context.launchWelcomeBack(it, AuthMethod.Email) }
                    },
                )
            }
        }
    }
}

/** Closes the sign-up screen once the session is logged in: after registering, the app logs in. */
private fun BaseScope.onSessionStateChanged(state: SessionState) {
    // Any other state, including logged out, leaves the screen open.
    if (state is SessionState.Logged) context.toAppCompatActivity().finish()
}

/** The header's back: closes the sign-up screen. */
private fun BaseScope.navigateBack() = FinishActivityAction(this).invoke()

/** The line under an onboarding screen's title, casting a shadow of [elevation] dp. */
@Composable
fun OnboardingSeparator(elevation: Float) {
    // The 16 dp top padding is applied before the shadow, so the gap under the title has no
    // shadow.
    Divider(modifier = Modifier.padding(top = 16.dp).shadow(elevation.dp))
}

/**
 * Checks the sign-up form and, when it is valid, registers the typed e-mail and password in the
 * chosen country, with the log-in's [entryPoint]. Each invalid field gets its error, and then
 * nothing is sent.
 */
internal fun registerIfValid(model: LoginUiModel, entryPoint: LoginEntryPoint = LoginEntryPoint.FromOnboarding) {
    // Only the e-mail is trimmed; spaces in the password count towards its checks and the match
    // below.
    val email = model.email.value.trim()
    val password = model.password.value
    // A flag instead of early returns lets every check run, so a blank e-mail and a mismatched
    // re-entry both show their errors in one pass.
    var valid = true
    if (email.isBlank()) {
        model.email.setError(R.string.onboarding__email_cannot_be_blank)
        valid = false
    } else if (!FieldValidator.isValidEmail(email)) {
        model.email.setError(R.string.onboarding__email_not_valid)
        valid = false
    }
    if (password.isBlank()) {
        model.password.setError(R.string.onboarding__password_required)
        valid = false
    } else if (!FieldValidator.isValidPassword(password)) {
        model.password.setError(R.string.error_pass)
        valid = false
    }
    // Compared against the untrimmed password: two empty fields match here and get only the
    // password-required error, while "abc" against "abd" fails.
    if (model.passwordReenter.value != password) {
        model.passwordReenter.setError(R.string.password_change_error_validation_match)
        valid = false
    }
    if (!valid) return
    // The country is read from the global store when the request is sent, not when the screen
    // opened.
    val countryId = AppGlobals.stateStore.value.countryID
    sendSessionEvent(SessionE.Register(LoginType.Credentials(email, password), countryId, entryPoint))
}
