/*
 * Renders the sign-in screen for a returning user whose email is already known, and branches each
 * section on whether the account uses a password or Google. State comes in three parts: resource
 * carries the session request and drives the loading overlay and the error effect; model holds the
 * password text, its error and the show-password flag; contScope supplies the context, the
 * snackbar host and the back action. For an email account, a blank password sets a field error,
 * and any other password sends a login event whose outcome comes back through resource. For a
 * Google account, the Google button runs the sign-in, and only its failure is shown here, as a
 * snackbar.
 */
package app.ui.screens.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.ContentScope

import app.theme.ColorPalette

import app.ui.common2.TextFieldComponents

import core.LoginType
import core.Session
import core.SessionE
import core.model.CountryID

import app.events.checkNotFull as sendSessionEvent

import app.activity.toAppCompatActivity

import shared.resolve

import g0.ButtonStyle
import g0.GoogleLogin as GoogleSignInButton

import sk.kimbinogreen.kimbino.R

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.isPending
import onboarding.FinishActivityAction

import app.theme.KimbinoTheme.getColors as themeColors
import app.theme.typography as themeTypography

import app.ui.components.ToolbarBlack

import ui.CountryList
import ui.screens.onboarding.LoginEntryPoint

import app.ui.helpers.hideKeyboard

import app.toolbar.BlackKimButton as ActionButton
import app.toolbar.FullscreenLoadingIndicator as LoadingIndicator

/**
 * The email is shown and used for login but is not editable on this screen, and authMethod decides
 * which of the two layouts every branch below takes.
 */
@Composable
fun WelcomeBackBody(
    contScope: ContentScope,
    resource: TypedBase<ErrorWithMsg, Session>?,
    model: WelcomeBackModel,
    authMethod: AuthMethod,
    email: String,
    onForgotPassword: () -> Unit
) {
    contScope.run {
        // Loading is shown only when a request exists and is pending, so a null resource (no
        // attempt yet) never shows the overlay.
        val isLoading = resource?.isPending() == true

        // Keyed on resource, the effect restarts and cancels its previous run only when a new
        // resource instance arrives, so recomposition alone does not re-run the error handling for
        // the same result.
        LaunchedEffect(resource) {
            WelcomeBackErrorEffect(resource, contScope, model)
        }

        // The Box stacks its children. The top column, the bottom-aligned action column and the
        // loading indicator overlap, and later children draw above earlier ones.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Back closes the whole activity through FinishActivityAction rather than stepping
                // back within this screen.
                ToolbarBlack(
                    onBackClick = FinishActivityAction(contScope)
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.onboarding__welcome_back),
                    style = themeTypography().h4,
                    color = themeColors().primary,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 24.dp)
                )

                // Email bubble display — type-aware
                when (authMethod) {
                    is AuthMethod.Email -> {
                        EmailBubble(
                            email = email,
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                    }

                    is AuthMethod.Google -> {
                        // Google accounts get the same bubble plus a note naming the provider,
                        // taken from a string resource.
                        EmailBubbleWithProvider(
                            email = email,
                            provider = stringResource(R.string.onboarding__this_email_uses_google)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Two-color info text — type-aware
                val infoMessage = stringResource(
                    when (authMethod) {
                        is AuthMethod.Email -> R.string.onboarding__welcome_back_message
                        is AuthMethod.Google -> R.string.onboarding__welcome_back_google_message
                    }
                )
                // Both message variants are given the same highlight string, drawn in
                // ColorPalette.highlight, while the rest of the text uses the content color at 66%
                // alpha.
                TwoColorText(
                    text = infoMessage,
                    highlight = stringResource(R.string.onboarding__welcome_back_message_outlined),
                    color = ColorPalette.highlight,
                    style = themeTypography().body1.copy(
                        color = ColorPalette.content.copy(alpha = 0.66f),
                        lineHeight = 22.sp
                    ),
                    modifier = Modifier.padding(horizontal = 24.dp)
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Password field — type-aware
                if (authMethod is AuthMethod.Email) {
                    // This column is composed only for email accounts, so for Google neither the
                    // password field nor the forgot-password link exists and model.password stays
                    // untouched.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each keystroke stores the text and clears any error, so a "password
                        // required" message from an earlier tap disappears as soon as the user
                        // types. The error is a resource that is resolved against the context only
                        // when it is displayed.
                        TextFieldComponents.blackInputField(
                            label = stringResource(R.string.login_password_hint),
                            value = model.password.value,
                            onValueChange = { text ->
                                model.password.setValue(text)
                                model.password.error.value = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            error = model.password.error.value?.resolve(contScope.context),
                            keyboardType = KeyboardType.Password,
                            visualTransformation = if (model.showPass.value) {
                                // With showPass on, the password is shown as typed; otherwise each
                                // character is drawn as '*', for example "abc" as "***".
                                VisualTransformation.None
                            } else {
                                PasswordVisualTransformation('*')
                            },
                            trailingIcon = {
                                Image(
                                    painter = painterResource(
                                        if (model.showPass.value) {
                                            // The icon reflects the current mode: while the
                                            // password is visible it shows the invisible-eye
                                            // drawable, and while it is masked it shows the
                                            // visible-eye one.
                                            R.drawable.ic_bw_pass_invisible_eye
                                        } else {
                                            R.drawable.ic_bw_pass_visible_eye
                                        }
                                    ),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds,
                                    modifier = Modifier
                                        .height(20.dp)
                                        .width(20.dp)
                                        .clip(CircleShape)
                                        .clickable {
                                            // Flipping the one flag switches both the
                                            // transformation and the icon together on the next
                                            // recomposition.
                                            model.showPass.value = !model.showPass.value
                                        }
                                )
                            }
                        )

                        // Forgot password link
                        Text(
                            text = stringResource(R.string.forgot_password_title),
                            textAlign = TextAlign.Center,
                            fontSize = 14.sp,
                            style = themeTypography().subtitle1.copy(
                                color = ColorPalette.content,
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = TextDecoration.Underline
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onForgotPassword() }
                                )
                        )
                    }
                }
            }

            // Read here in composable scope because stringResource cannot be called from the
            // onGoogleError lambda, which runs outside composition.
            val defaultErrorMessage = stringResource(R.string.default_error_message)

            // Bottom section — type-aware action
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The host sits above the action button and shows whatever is posted to
                // contScope.snackbarHostState, including the Google failure message below.
                SnackbarHost(
                    hostState = contScope.snackbarHostState,
                    modifier = Modifier.padding(bottom = 8.dp)
                )

                when (authMethod) {
                    is AuthMethod.Email -> {
                        // On tap, the keyboard is hidden first and the password is then checked,
                        // so the field error is not covered by the keyboard.
                        ActionButton(
                            text = stringResource(R.string.login),
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            onClick = {
                                contScope.context.toAppCompatActivity().hideKeyboard()
                                if (model.password.value.isBlank()) {
                                    // isBlank treats empty and whitespace-only input such as "   "
                                    // alike, so such input sets an error and sends no login event.
                                    model.password.setError(R.string.onboarding__password_required)
                                } else {
                                    when (authMethod) {
                                        is AuthMethod.Email -> {
                                            // The credentials pair the email passed in from
                                            // outside with the password as typed, without
                                            // trimming.
                                            val credentials = LoginType.Credentials(email, model.password.value)
                                            // The country is always the GREAT_BRITAIN code,
                                            // whatever the user's location.
                                            val countryId = CountryID(CountryList.GREAT_BRITAIN.code)
                                            // The result is not awaited here. Its outcome arrives
                                            // later as a new resource, which turns isLoading on or
                                            // off and restarts the error effect.
                                            sendSessionEvent(
                                                SessionE.Login(
                                                    credentials,
                                                    countryId,
                                                    loginFlowParams = contScope.context.toAppCompatActivity().loginEntryPoint()
                                                )
                                            )
                                        }

                                        // Google accounts are not signed in with a password
                                        AuthMethod.Google -> Unit
                                    }
                                }
                            }
                        )
                    }

                    is AuthMethod.Google -> {
                        val context = contScope.context
                        // The activity is resolved once and serves both as the host of the Google
                        // flow and as the source of its login entry point, matching the params
                        // used for email login.
                        val activity = context.toAppCompatActivity()
                        // The success callback does nothing on this screen. Only the error
                        // callback acts, posting the generic message prepared above.
                        GoogleSignInButton(
                            activity = activity,
                            onGoogleSuccess = {},
                            style = ButtonStyle.Fill,
                            showGoogle = true,
                            params = activity.loginEntryPoint(),
                            onGoogleError = { contScope.showSnackbar(defaultErrorMessage) }
                        )
                    }
                }
            }

            Spacer(
                modifier = Modifier
                    .navigationBarsPadding()
                    .size(16.dp)
            )

            // As the last child of the Box it draws over the whole screen while isLoading is true.
            LoadingIndicator(show = isLoading)
        }
    }
}
