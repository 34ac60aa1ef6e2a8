/*
 * Compose content for the sign-up onboarding screen. A title, a Google sign-in button and an email
 * button are stacked in a column, a later button is pinned to the bottom, and a snackbar host sits
 * on top. The email and later clicks go to the constructor callbacks, and errors are shown through
 * the scope's snackbar host state.
 */
package onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import base.BaseScope
import common.SnackbarAction
import components.OnboardingButton
import remoteConfig.RemoteConfig
import g0.ButtonStyle
import signin.GoogleSignInButton
import sk.kimbinogreen.kimbino.R
import app.theme.KimbinoTheme.getColors as appColors
import app.theme.typography as appTypography
import ui.screens.onboarding.SignInOrigin
import app.activity.findActivity

class SignUp2ContentLambda(
    private val onLaterClick: () -> Unit,
    private val onEmailClick: () -> Unit,
) : @Composable BaseScope.() -> Unit {
    @Composable
    override fun invoke(scope: BaseScope) {
        // The Box lets the later button and the snackbar host overlay the column, both aligned to
        // the bottom centre.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.size(60.dp))
                Text(
                    text = stringResource(R.string.login__register),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = appColors().primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = appTypography().h4,
                )
                OnboardingSeparator(0f)
                // The error text is read here, during composition, because stringResource can only
                // be called from a composable; the SnackbarAction keeps this resolved string for
                // later use.
                val errorMessage = stringResource(R.string.default_error_message)
                Spacer(Modifier.size(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The activity is looked up from the scope's context and passed to the Google
                    // sign-in button.
                    val activity = findActivity(scope.context)
                    // Remote config decides whether Google sign-in is enabled, and the flag is
                    // passed to the button unchanged.
                    val isGoogleSignInEnabled = RemoteConfig.INSTANCE.isGoogleSignInEnabled()
                    // SignInCompletedAction and a SnackbarAction that carries the resolved error
                    // text are passed as the button's callbacks.
                    GoogleSignInButton(
                        activity,
                        isGoogleSignInEnabled,
                        SignInOrigin.Onboarding,
                        ButtonStyle.BwWhiteButton,
                        SignInCompletedAction,
                        SnackbarAction(1, scope, errorMessage),
                    )
                    Spacer(Modifier.size(8.dp))
                    OnboardingButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.login__continue_with_email),
                        icon = R.drawable.ic_login_mail,
                        onClick = onEmailClick,
                    )
                }
            }
            // It is aligned to BottomCenter inside the Box, so it stays at the bottom of the
            // screen whatever the column's height.
            OnboardingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.login_later),
                onClick = onLaterClick,
            )
            Spacer(Modifier.navigationBarsPadding().size(16.dp))
            // It is declared last, so the Box draws it above the earlier children, including the
            // bottom button that shares its alignment.
            SnackbarHost(
                scope.snackbarHostState,
                Modifier.align(Alignment.BottomCenter).padding(bottom = 0.dp),
            )
        }
    }
}
