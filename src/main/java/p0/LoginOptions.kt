package p0

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.toolbar.KimIconButton
import g0.GoogleLogin
import remoteConfig.RemoteConfig
import sk.kimbinogreen.kimbino.R
import ui.user.RegistrationParams
import ui.user2.startOnboardingLogin

/**
 * The other ways in for someone who already has an account: Google (when remote config allows it)
 * and the e-mail log-in, both continuing the flow of [params].
 */
@Composable
fun LoginOptions(activity: AppCompatActivity, params: RegistrationParams) {
    GoogleLogin(activity = activity, showGoogle = RemoteConfig.isGoogleSignInEnabled(), params = params.loginFlowParams)
    KimIconButton(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        iconRes = R.drawable.ic_login_mail,
        textRes = R.string.login_button_text,
        onClick = { activity.startOnboardingLogin(params) },
    )
}
