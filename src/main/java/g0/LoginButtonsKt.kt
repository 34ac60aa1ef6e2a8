/*
 * Compose buttons for onboarding login: a Google button drawn in one of three ButtonStyle
 * variants, and an email button. GoogleLogin reads the country ID from app state, builds a
 * GoogleSignInAction and passes that object straight in as onClick, so a tap hides the keyboard
 * and starts the Google flow. LoginWithEmail opens the continue-with-email screen with the same
 * entry point.
 */
package g0

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.atom.selectCom as select
import app.toolbar.BlackKimButton
import app.toolbar.KimIconButton
import app.ui.components.KimGreyButton
import app.ui.screens.onboarding.openContinueWithEmail3
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.LoginEntryPoint

@Composable
fun GoogleLogin(
    activity: AppCompatActivity, showGoogle: Boolean, params: LoginEntryPoint, style: ButtonStyle = ButtonStyle.Outline,
    /** Invoked after a successful Google login. */
    onGoogleSuccess: () -> Unit = NoOpLambda,
    /** Invoked when the Google login fails. */
    onGoogleError: () -> Unit = NoOpLambdaAlt
) {
    val countryId = select(SelectCountryId)
    val context = LocalContext.current
    // A new action is built on every recomposition and keeps the country ID and callbacks current
    // at that moment.
    val googleSignIn = GoogleSignInAction(activity, context, countryId, params, onGoogleSuccess, onGoogleError)

    // When showGoogle is false nothing is drawn, though the action above is still built.
    if (showGoogle) {
        when (style) {
            ButtonStyle.Outline -> KimIconButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp), iconRes = R.drawable.ic_login_google, textRes = R.string.auth_login_gg_text, onClick = googleSignIn
            )
            ButtonStyle.GoogleLogo -> KimGreyButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.auth_login_gg_text),
                icon = R.drawable.ic_google_login_sign,
                onClick = googleSignIn
            )
            // Modifier order matters here: 16dp bottom padding, then full width, then 16dp
            // horizontal padding inside that width.
            ButtonStyle.Fill -> BlackKimButton(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = stringResource(id = R.string.auth_login_gg_text),
                onClick = googleSignIn
            )
        }
    }
}

@Composable
fun LoginWithEmail(params: LoginEntryPoint) {
    val context = LocalContext.current
    KimIconButton(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp), iconRes = R.drawable.ic_login_mail, textRes = R.string.login__continue_with_email
    ) {
        // The entry point is passed on so the email flow knows where login began.
        context.openContinueWithEmail3(params)
    }
}
