package onboarding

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
import app.ui.screens.onboarding.LoginUiModel
import base.BaseScope
import app.compose.disposeEffect as KeyedEffect
import ui.user2.EmailExistDialogParams
import common.localizedMessage
import components.LoadingIndicator
import components.PrimaryButton
import core.SessionE
import core.SessionState
import events.sendSessionEvent
import header.CreateAccountHeader
import inputs.DoneKeyboardAction
import inputs.InputField
import inputs.NextKeyboardAction
import inputs.PasswordInputField
import shared.localizedString
import sk.kimbinogreen.kimbino.R
import app.atom.ApiError
import store.ApiMessage
import app.atom.Failure
import store.isLoading
import store.selectState
import app.theme.KimbinoTheme.getColors as appColors
import app.theme.typography as appTypography

/**
 * Renders the sign-up form; username prefills the email field and is passed to the email-exists
 * dialog.
 */
class CreateAccountContent(
    val username: String?,
    val uiModel: LoginUiModel
) : @Composable (BaseScope) -> Unit {

    @Composable
    override fun invoke(scope: BaseScope) {
        // Remembered so the same two requesters survive recomposition; the email field's Next
        // focuses the first password field, and that field's Next focuses the second.
        val (newPasswordFocus, reEnterPasswordFocus) = remember { FocusRequester.createRefs() }
        val sessionState: SessionState = selectState { it.session }
        val loginState = selectState { it.login }
        val registrationState = selectState { it.registration }

        val showEmailExistDialog = remember { mutableStateOf(EmailExistDialogParams(false)) }

        // Keyed on sessionState, so the scope is told each time the session state changes.
        KeyedEffect(sessionState) {
            scope.onSessionStateChanged(sessionState)
        }

        if (loginState != null) {
            // The cast assumes the failure carries an ApiError; any other error type throws here.
            if (loginState is Failure<*>) {
                val message = (loginState.error as ApiError).message
                val text = message.localizedMessage()
                scope.launch { scope.snackbarHostState.showSnackbar(text) }
                // This runs during composition, so the failure stays in state and would be handled
                // again on the next recomposition until CleanError clears it.
                sendSessionEvent(SessionE.CleanError)
            }
        }

        if (registrationState is Failure<*>) {
            val backendError = registrationState.error as ApiError
            sendSessionEvent(SessionE.CleanError)
            val text = backendError.message.localizedMessage()
            scope.launch { scope.snackbarHostState.showSnackbar(text) }
            // Only Status messages carry a code; every other message gives null and never opens
            // the dialog.
            val apiStatusCode = (backendError.message as? ApiMessage.Status)?.code
            // Any of these three status codes opens the email-exists dialog with the entered
            // username.
            if (apiStatusCode == 1000 ||
                apiStatusCode == 409 ||
                apiStatusCode == 403
            ) {
                showEmailExistDialog.value = EmailExistDialogParams(true, username)
            }
        }

        // The key is a constant, so attach is not repeated on recomposition.
        KeyedEffect("just") {
            uiModel.attach(scope)
        }

        // A Unit key runs this once when the screen enters composition; username may be null.
        LaunchedEffect(Unit) {
            uiModel.prefillEmail(username)
        }

        // Later children draw above earlier ones, so the bottom column and the loading indicator
        // overlay the form.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CreateAccountHeader(
                    onClose = {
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

                TitleDivider(0f)

                Spacer(modifier = Modifier.height(24.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The focus lambda is remembered per requester so the keyboard action keeps
                    // the same identity across recompositions.
                    InputField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiModel.email.text,
                        onValueChange = { uiModel.onEmailChanged(it) },
                        label = stringResource(R.string.login_email_hint),
                        errorMessage = uiModel.email.error.value?.localizedString(scope.context),
                        showError = false,
                        onKeyboardAction = NextKeyboardAction(
                            remember(newPasswordFocus) {
                                { newPasswordFocus.requestFocus() }
                            }
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Arguments are positional, so their order must match PasswordInputField's
                    // parameter list.
                    PasswordInputField(
                        Modifier.focusRequester(newPasswordFocus),
                        scope.context,
                        uiModel.password,
                        stringResource(R.string.login_password_hint),
                        null,
                        null,
                        false,
                        NextKeyboardAction(
                            remember(reEnterPasswordFocus) {
                                { reEnterPasswordFocus.requestFocus() }
                            }
                        ),
                        0,
                        0,
                        false,
                        0f,
                        null
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // Done on the last field submits through uiModel.onDone instead of moving
                    // focus.
                    PasswordInputField(
                        Modifier.focusRequester(reEnterPasswordFocus),
                        scope.context,
                        uiModel.reenterPassword,
                        stringResource(R.string.sign_in_reenter_password),
                        null,
                        null,
                        false,
                        DoneKeyboardAction { uiModel.onDone() },
                        0,
                        0,
                        false,
                        0f,
                        null
                    )
                }
            }

            // The snackbar sits above the register button, so messages appear without covering it.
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

                // The bottom padding is applied before the width fill, and the horizontal padding
                // is applied inside it.
                PrimaryButton(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.login__register),
                    onClick = RegisterClickAction(scope, uiModel)
                )

                // The navigation bar inset is added before the 16dp size, so the button clears the
                // system bar.
                Spacer(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .size(16.dp)
                )
            }

            // This is the last child of the Box, so it draws over both the form and the button.
            LoadingIndicator(registrationState.isLoading())
        }
    }
}
