/*
 * Shows the forgot-password form: a title, an explanation, an e-mail field and a send button under
 * a black toolbar. The password-restart state read from the store drives a loading overlay.
 * Through PasswordResetResultHandler it also drives two local values: resultReceived opens the
 * success dialog, and uiState carries a second message dialog. Dismissing the success dialog goes
 * through NoopAction, which also finishes the screen, while dismissing the other dialog only hides
 * it. The keyboard's Done key submits through submitResetPassword and the button submits through
 * DispatchLambda.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.ContentScope
import app.compose.base
import app.compose.disposeEffect as DisposableEffect
import app.atom.isPending
import app.atom.selectCom
import app.theme.KimbinoTheme.colors
import app.theme.typography
import app.toolbar.BlackKimButton
import app.toolbar.FullscreenLoadingIndicator
import app.ui.common2.DispatchLambda
import app.ui.common2.KeyAction
import app.ui.common2.blackInputField as BlackInputField
import app.ui.components.ToolbarBlack
import app.ui.screens.onboarding.submitResetPassword
import app.ui.screens.onboarding.ForgotPasswordModel
import onboarding.NoopAction
import shared.Text as SharedText
import shared.resolve
import sk.kimbinogreen.kimbino.R

/**
 * The forgot-password screen for email. onBack is not used: the toolbar's back closes the screen.
 */
@Composable
fun ForgotPasswordContent(
    email: String,
    onBack: (() -> Unit)? = null,
    model: ForgotPasswordModel = rememberSaveable { ForgotPasswordModel() },
) = base { ForgotPasswordContentLambda(model, email)(it) }

/**
 * Holds the model and the passed e-mail so the content can be handed around as a composable
 * function of ContentScope; ForgotPasswordContent builds one and invokes it with the scope that
 * base supplies.
 */
internal class ForgotPasswordContentLambda(
    private val model: ForgotPasswordModel,
    private val email: String
) : @Composable (ContentScope) -> Unit {
    @Composable
    override fun invoke(scope: ContentScope) {
        // This may be null; the loading check at the bottom turns null into not pending.
        val resumedState = selectCom { passwordRestarted }

        // Controls the success dialog; the result handler sets it, and NoopAction clears it.
        var resultReceived by remember { mutableStateOf(false) }
        // Starts as an empty, hidden message, so no second dialog shows until the handler
        // publishes a visible one.
        var uiState by remember {
            mutableStateOf(
                ForgotPasswordUiState(
                    message = SharedText.Pure(""),
                    visible = false
                )
            )
        }

        // Keyed on Unit rather than on resumedState, so changes to the restart state do not
        // restart this submit with the model and e-mail.
        DisposableEffect(Unit) { ForgotPasswordSubmit(model, email).invoke() }
        // Re-keyed on resumedState: each new state is mapped with notFoundAsBadResponse and passed
        // to the handler along with setters for both local values.
        DisposableEffect(resumedState) { PasswordResetResultHandler(resumedState.notFoundAsBadResponse(), { resultReceived = it }, { uiState = it }).invoke() }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // FinishActivityAction is the same close that NoopAction runs after a successful
                // reset.
                ToolbarBlack(FinishActivityAction(scope))
                Spacer(Modifier.size(8.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text = stringResource(R.string.forgot_password_title),
                    style = typography().h4,
                    color = colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                    text = stringResource(R.string.onboarding_forgot_password_text),
                    style = typography().body1,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.size(24.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The field reads and writes model.email directly, and any error on it is
                    // resolved with the scope's context and shown as supporting text.
                    BlackInputField(
                        modifier = Modifier.fillMaxWidth(),
                        value = model.email.value,
                        onValueChange = { model.email.setValue(it) },
                        label = stringResource(R.string.login_email_hint),
                        supportingText = model.email.error.value?.resolve(scope.context),
                        keyboardType = KeyboardType.Email,
                        keyAction = KeyAction.Done { submitResetPassword(model) },
                    )
                }
            }

            // The button is a direct child of the Box, outside the Columns, so the bottom-center
            // alignment pins it to the screen's bottom edge whatever the form's height.
            BlackKimButton(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp),
                text = stringResource(R.string.forget_password__send_new_password),
                onClick = { DispatchLambda(3, scope, model)() })
            Spacer(
                modifier = Modifier
                    .navigationBarsPadding()
                    .size(16.dp)
            )

            // Both dialogs are separate conditions, so if both values are set at once, both are
            // composed.
            if (resultReceived) {
                MessageDialog(
                    message = SharedText.Resource(R.string.reset_pwd__success_message),
                    onDismiss = NoopAction(scope, email) { resultReceived = it }
                )
            }

            if (uiState.visible) {
                val message = uiState.message
                // Dismissing hides the message dialog and keeps the typed e-mail.
                val onDismiss = { uiState = uiState.copy(visible = false) }

                MessageDialog(
                    message = message,
                    onDismiss = onDismiss
                )
            }

            // Drawn last in the Box so it covers the form; the comparison with true makes a null
            // state count as not pending.
            FullscreenLoadingIndicator(show = resumedState?.isPending() == true)
        }
    }
}

/**
 * Dismisses the reset-success dialog: hides it through [setVisible] and closes the screen, so the
 * user is back at the log-in where [email] was typed.
 */
internal class NoopAction(
    private val scope: ContentScope,
    private val email: String,
    private val setVisible: (Boolean) -> Unit
) : () -> Unit {
    /**
     * The flag is cleared before finishing, so the dialog is already gone if the screen stays
     * composed for a while after the finish request.
     */
    override fun invoke() {
        setVisible(false)
        FinishActivityAction(scope).invoke()
    }
}

/**
 * A dialog showing [message] with one OK button; tapping it or outside the dialog calls
 * [onDismiss].
 */
@Composable
internal fun MessageDialog(message: SharedText, onDismiss: () -> Unit) {
    // The context is read here because resolve needs one to turn resource-based texts into
    // strings.
    val context = androidx.compose.ui.platform.LocalContext.current
    // The dialog and its button come from Material 2, while the labels inside use the Material 3
    // Text.
    androidx.compose.material.AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = message.resolve(context), style = typography().body1) },
        confirmButton = {
            androidx.compose.material.TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.ok))
            }
        }
    )
}
