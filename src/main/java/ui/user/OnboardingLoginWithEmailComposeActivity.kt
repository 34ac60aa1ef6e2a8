/*
 * Shows an email-and-password login screen in Compose, reading optional RegistrationParams from
 * the launching intent as Gson JSON stored under the class name. The typed values, a flag for
 * whether a submit has been tried, and the existing-email dialog live in remembered state inside
 * Content. The login and registration states come from selectCom, and their error results become
 * snackbar messages. A valid submit dispatches SessionE.Login through AppGlobals.checkNotFull with
 * the country id and the flow params from the intent. Links open the forgot-password screen and
 * email registration; the registration link passes the same params on and then closes this
 * activity.
 */
package ui.user

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.findAppCompatActivity
import app.activity.showErrorSnackbar
import app.activity.toAppCompatActivity
import app.atom.ApiError
import app.atom.execute
import app.atom.isPending
import app.atom.selectCom
import app.compose.BaseActivity
import app.compose.disposeEffect
import mi.ExistMailDialog
import app.events.AppGlobals
import app.getGson
import app.theme.KimbinoTheme
import app.toolbar.AccentKimButton
import app.toolbar.BorderButton
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.ToolbarGray
import app.ui.common2.outlinePasswordTextField
import app.ui.common2.outlineTextField
import app.ui.helpers.FieldValidator
import app.ui.helpers.hideKeyboard
import core.LoginType
import core.SessionE
import kotlinx.coroutines.launch
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.user.ForgotPasswordActivity
import ui.user2.ApiErrorMessage
import ui.user2.EmailExistDialogParams
import ui.user2.EmailIcon
import ui.user2.startOnboardingLogin

/**
 * Activity with a single Compose screen; BaseActivity calls Content to draw it. All state is local
 * to that composable, so nothing but the intent extra carries data in from the caller.
 */
@Keep
class OnboardingLoginWithEmailComposeActivity : BaseActivity() {
    /**
     * Builds the whole screen on each recomposition. The validation messages are recomputed from
     * the current text and the submit flag each time, so they update live as the user types once a
     * submit has failed.
     */
    @Preview(name = "Preview")
    @Composable
    override fun Content() {
        // Wrapped in remember so the JSON is parsed once per composition rather than on every
        // recomposition. A missing intent or missing extra falls back to RegistrationParams(),
        // whose defaults then decide the toolbar and skip-button visibility below.
        val registrationParams = remember {
            mutableStateOf(intent?.takeIf { it.hasExtra(RegistrationParams::class.java.name) }?.let {
                getGson().fromJson(it.getStringExtra(RegistrationParams::class.java.name), RegistrationParams::class.java)

            } ?: RegistrationParams())
        }
        // createRefs yields a destructurable factory; only the third ref is used. Despite its
        // name, it is attached to the password field, so the email field's Next action moves focus
        // there.
        val (_, _, emailFocusRequester) = remember {
            FocusRequester.createRefs()
        }
        // A null loginState skips its result handling below and keeps the loading overlay hidden,
        // because of the ?. and == true checks.
        val loginState = selectCom { loginState }
        val registrationState = selectCom { registration }
        val snackBarScope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        // Read here and captured by the login button's click lambda, so the value current at
        // composition time goes into SessionE.Login.
        val countryId = selectCom { countryID }
        val emailLiveData = remember {
            mutableStateOf("")
        }
        val passLiveData = remember {
            mutableStateOf("")
        }
        // Starts false, so a fresh screen shows no field errors. It is set to true only by a
        // rejected submit and is never reset in this screen, so errors stay live from then on.
        val onSubmitVisibleLiveData = remember {
            mutableStateOf(false)
        }
        // Its default is taken to be hidden, since the dialog is drawn only when isVisible is
        // true.
        val existMailDialog = remember {
            mutableStateOf(EmailExistDialogParams())
        }
        // Test-only builds start with prefilled credentials
        disposeEffect("just") {
            // Any Throwable from reading the flags is only logged, so prefill can never stop the
            // screen from composing.
            try {
                // The bitwise test is non-zero only when FLAG_TEST_ONLY is set in
                // applicationInfo.flags; otherwise both fields keep their empty start values.
                if ((applicationInfo.flags and ApplicationInfo.FLAG_TEST_ONLY) != 0) {
                    emailLiveData.value = "tester@mail.example"
                    passLiveData.value = "PLACEHOLDER_PASSWORD"
                }
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
        // The leading lambda dispatches SessionE.CleanError. The trailing lambda turns it.error
        // into text and shows it in a snackbar on the remembered scope, because showSnackbar
        // suspends.
        loginState?.execute(
            {

                with(AppGlobals) {
                    checkNotFull(SessionE.CleanError)
                }
            }) {
            val message = it.error.ApiErrorMessage()
            snackBarScope.launch {

                snackbarHostState.showSnackbar(message)
            }
        }
        // Unlike the login handling, the leading lambda is empty. The trailing lambda does the
        // CleanError dispatch, the snackbar and the duplicate-email check.
        registrationState.execute({
        }) {
            with(AppGlobals) {
                checkNotFull(SessionE.CleanError)
            }
            val message = it.error.ApiErrorMessage()
            snackBarScope.launch {
                snackbarHostState.showSnackbar(message)
            }
            (it.error as? ApiError.ServerError)?.code?.let {
                if (it == 1000 || it == 409 || it == 403) {
                    existMailDialog.value = EmailExistDialogParams(true, emailLiveData.value)
                }
            }
        }
        // A Box lets the loading overlay, the dialog and the snackbar host sit above the form
        // column.
        Box(contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier
                .background(Color.White)
                .fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The gray toolbar's back action calls onBackPressed; with withToolbar false the
                // screen has no back control of its own.
                if(registrationParams.value.withToolbar) {
                    ToolbarGray(stringResource(R.string.login_title)) {
                        onBackPressed()
                    }
                }
                // weight(1f) lets the form take the remaining height, which keeps the optional
                // skip row below it at the bottom of the outer column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.padding(start = 100.dp, top = 41.dp, end = 100.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_logo),
                            contentDescription = null,
                            modifier = Modifier.wrapContentSize(),
                            contentScale = ContentScale.FillWidth
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        val email = emailLiveData.value
                        // The error text appears only after a failed submit and only while the
                        // current email fails FieldValidator.isValidEmail; otherwise null is
                        // passed, meaning no error.
                        val isEmailInValid = if (onSubmitVisibleLiveData.value && !FieldValidator.isValidEmail(
                                email
                            )
                        )
                            stringResource(R.string.error_mail) else null
                        // The positional arguments follow outlineTextField's parameter order:
                        // modifier, error text, value, keyboard actions, keyboard options, then
                        // the leading icon.
                        outlineTextField(
                            Modifier.fillMaxWidth().padding(top = 45.dp),
                            isEmailInValid, email,
                            keyboardActions = KeyboardActions(onNext = {
                                emailFocusRequester.requestFocus()
                            }),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Next
                            ),
                            EmailIcon,
                            onValueChange = {
                                emailLiveData.value = it
                            })
                    }

                    val password = passLiveData.value
                    // Uses FieldValidator.isValidPassword for the message, while the login button
                    // gates on length alone, so the two checks can disagree about the same
                    // password.
                    val isPasswordInValid = if (onSubmitVisibleLiveData.value && !FieldValidator.isValidPassword(
                            password
                        )
                    )
                        stringResource(R.string.error_pass) else null
                    outlinePasswordTextField(
                        modifier = Modifier.fillMaxWidth().focusRequester(emailFocusRequester).padding(top = 8.dp),
                        isPasswordInValid, password, onValueChange = {
                            passLiveData.value = it
                        }
                    )


                    // Remembered so the interaction source survives recomposition. Passing
                    // indication = null removes the press ripple from the link text.
                    val interactions = remember { MutableInteractionSource() }
                    Text(
                        text = stringResource(R.string.forgot_password_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp)
                            .clickable(interactionSource = interactions, indication = null) {

                                // Any exception from starting ForgotPasswordActivity is shown to
                                // the user through showErrorSnackbar instead of crashing the
                                // screen.
                                val activity = toAppCompatActivity()
                                with(activity) {
                                    try {
                                        startActivity(Intent(this, ForgotPasswordActivity::class.java))
                                    } catch (e: Exception) {
                                        showErrorSnackbar(e)
                                    }
                                }
                            },

                        color = colorResource(id = R.color.banner_green),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // On click, the keyboard is hidden first, then the inputs are checked. A
                        // well-formed email with a five-character password passes; "abcd" (length
                        // 4) fails the length > 4 test and only sets the submit flag, which shows
                        // the field errors.
                        AccentKimButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp),
                            text = stringResource(R.string.login_button_text), onClick = {
                                val loginFlowParams = registrationParams.value.loginFlowParams
                                val email = emailLiveData.value
                                val password = passLiveData.value
                                toAppCompatActivity().hideKeyboard()
                                if (FieldValidator.isValidEmail(email) && password.length > 4) {

                                    // Credentials are wrapped in LoginType and sent as a
                                    // SessionE.Login event. The outcome arrives back through
                                    // loginState and its handling above.
                                    val type = LoginType.Credentials(email, password)
                                    with(AppGlobals) {
                                        checkNotFull(SessionE.Login(type, countryId, loginFlowParams = loginFlowParams))
                                    }

                                } else {
                                    onSubmitVisibleLiveData.value = true
                                }
                            },
                            backgroundColor = colorResource(R.color.banner_green)
                        )
                    }

                    // Plain caption above the register link; it has no click handling.
                    Text(
                        text = stringResource(R.string.onboarding_login_email__no_accout_yet),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp),
                        color = KimbinoTheme.colorSlate,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = stringResource(R.string.login__register),
                        modifier = Modifier
                            .clickable {
                                // The loginFlowParams are read at click time, so the registration
                                // screen gets the same entry point this screen received.
                                val activity = toAppCompatActivity()
                                val loginFlowParams = registrationParams.value.loginFlowParams
                                findAppCompatActivity(activity).run {
                                    try {
                                        // The extra uses the same class-name key and Gson format
                                        // that this screen reads at startup. It forces withToolbar
                                        // to true whatever this screen was given.
                                        val intent = Intent(this, RegistrationWithEmailComposeActivity::class.java)
                                            .apply {
                                                putExtra(
                                                    RegistrationParams::class.java.name,
                                                    getGson().toJson(
                                                        RegistrationParams(
                                                            withToolbar = true,
                                                            loginFlowParams = loginFlowParams
                                                        ),
                                                        RegistrationParams::class.java
                                                    )
                                                )
                                            }
                                        // A failed start is ignored silently, yet finish below
                                        // still runs, so the user would leave this screen without
                                        // reaching registration.
                                        startActivity(intent)
                                    } catch (ignored: Exception) {
                                    }
                                }
                                // Finishing closes login, so back from registration does not
                                // return here.
                                toAppCompatActivity().finish()
                            }
                            .fillMaxWidth()
                            .padding(vertical = 14.dp),
                        color = KimbinoTheme.colorAmber,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                }
                // The skip area exists only for the onboarding entry point, and the inner check
                // also requires withToolbar, so both must hold for the button to appear.
                if (registrationParams.value.loginFlowParams is LoginEntryPoint.FromOnboarding)
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        Row(
                            modifier = Modifier.padding(bottom = 19.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            if(registrationParams.value.withToolbar) {
                                // Skip just finishes this activity without logging in, returning
                                // to whatever started it.
                                BorderButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 14.dp),
                                    onClick = {
                                        this@OnboardingLoginWithEmailComposeActivity.toAppCompatActivity().finish()
                                    },
                                    text = stringResource(R.string.skip)
                                )
                            }
                        }
                    }
            }
            // Covers only pending login; a pending registration does not show this overlay.
            FullscreenLoadingIndicator(loginState?.isPending() == true)

            // Opened by the registration error codes above. Closing it keeps the email and only
            // hides the dialog through copyHidden.
            if (existMailDialog.value.isVisible) {
                // Choosing login starts the onboarding login flow with this screen's current
                // RegistrationParams, then hides the dialog.
                ExistMailDialog(email=existMailDialog.value.email,
                    onClose = {
                        existMailDialog.value=existMailDialog.value.copyHidden()
                    },
                    onLogin={
                        toAppCompatActivity().startOnboardingLogin(registrationParams.value)
                        existMailDialog.value=existMailDialog.value.copyHidden()
                    })
            }
            // Declared last in the Box so snackbars draw above the form, the overlay and the
            // dialog, pinned 16dp above the bottom edge.
            SnackbarHost(
                hostState = snackbarHostState, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
            )
        }
    }

}
