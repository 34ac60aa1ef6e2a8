/*
 * Runs the email step of the log-in flow. The user types an address, and the continue button runs
 * a submit action. The screen then watches the lookup result in the shared store to decide where
 * to go. An available address opens account creation, and an email account opens the welcome-back
 * screen with email. A Google account raises a dialog that offers to continue by email instead. A
 * navigationStarted flag, cleared on every resume, stops one result from launching screens more
 * than once. The helpers below start the flow's activities and carry the entry point between them
 * as Gson JSON extras.
 */
package app.ui.screens.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.getGson
import app.activity.findAppCompatActivity
import app.atom.Content
import app.atom.isPending
import app.atom.selectCom as select
import app.compose.withSnackbarHost as base
import app.compose.disposeEffect
import core.SessionState
import app.theme.AppTheme
import app.theme.AppTypography
import app.toolbar.BlackKimButton as BlackButton
import app.toolbar.FullscreenLoadingIndicator
import app.ui.components.ToolbarBlack
import app.ui.common2.TextFieldComponents
import onboarding.ContinueEmailParams
import onboarding.CreateAccountParams
import onboarding.PrivacyPolicyText
import shared.resolve
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.LoginEntryPoint

/**
 * email only pre-fills the field and onBack goes to the toolbar. The default model is held through
 * rememberSaveable, so a caller may pass its own.
 */
@Composable
fun ContinueWithEmailScreen(
    email: String? = null,
    onBack: () -> Unit = {},
    model: ContinueEmailModel = rememberSaveable { ContinueEmailModel() },
) = base {
    val existingUserResult = select { checkEmail }
    // Counts as loading only while the lookup result is pending. A null result (no lookup yet)
    // shows no loader.
    val isLoading = existingUserResult?.isPending() == true
    // The dialog flag is saveable, so an open dialog survives recreation. navigationStarted uses
    // plain remember and starts as false again after recreation.
    val showProviderDialog = rememberSaveable { mutableStateOf(false) }
    val navigationStarted = remember { mutableStateOf(false) }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Pre-fill the email field when one is passed in
    disposeEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition. A null or empty
        // email leaves whatever the model already holds.
        if (!email.isNullOrEmpty()) {
            model.email.setValue(email)
        }
    }

    // Allow navigating again each time the screen resumes
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Returning from a launched screen resumes this one, so clearing the flag lets a
                // later lookup navigate again. Otherwise every later result would be dropped by
                // the guard below.
                navigationStarted.value = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Handle the result of the email lookup
    LaunchedEffect(existingUserResult) {
        // Stops a result that is recomposed or re-delivered from opening a second screen before
        // this one resumes.
        if (navigationStarted.value) return@LaunchedEffect
        when (val result = existingUserResult) {
            is Content -> {
                val user = result.value
                when {
                    // No matching user: the account is created on the next screen.
                    user.available -> { navigationStarted.value = true; context.openCreateAnAccount(model.email.value) }
                    // An Email provider and any provider other than Google both reach welcome back
                    // with AuthMethod.Email.
                    user.provider == AuthMethod.Email -> {
                        navigationStarted.value = true
                        context.launchWelcomeBack(model.email.value, AuthMethod.Email)
                    }
                    // A Google account sets no navigation flag. The dialog below decides whether
                    // to navigate.
                    user.provider == AuthMethod.Google -> {
                        showProviderDialog.value = true
                    }
                    else -> {
                        navigationStarted.value = true
                        context.launchWelcomeBack(model.email.value, AuthMethod.Email)
                    }
                }
            }
            else -> {}
        }
    }

    // The column stacks from the top, and the button is pinned to the bottom. The loader is drawn
    // last, so it lies over everything else.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ToolbarBlack(onBack)
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.login__continue_with_email),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = AppTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = AppTypography.current.h4,
            )

            PrivacyPolicyText(0.dp)

            Spacer(modifier = Modifier.height(24.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each keystroke goes through model.email.setValue. A null error resolves to no
                // error text.
                TextFieldComponents.blackInputField(
                    modifier = Modifier.fillMaxWidth(),
                    value = model.email.value,
                    onValueChange = { model.email.setValue(it) },
                    label = stringResource(R.string.login_email_hint),
                    error = model.email.error.value?.resolve(context),
                    keyboardType = KeyboardType.Email,
                )
            }
        }

        // Each click builds a new EmailSubmitAction for the current model and invokes it at once.
        BlackButton(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp),
            text = stringResource(R.string.onboarding_set_location__continue),
            onClick = {
                EmailSubmitAction(model)()
            },
        )

        /* Navigation bar spacer */
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .size(16.dp)
        )

        // Shown only while isLoading is true, which covers the period between submitting and
        // getting a result.
        FullscreenLoadingIndicator(isLoading)
    }

    // Choosing email hides the dialog and opens welcome back with AuthMethod.Email. Cancelling
    // only hides it, which leaves the user on this screen to edit the address.
    if (showProviderDialog.value) {
        ProviderNotSupportedDialog(
            onChosenEmail = {
                showProviderDialog.value = false
                context.launchWelcomeBack(model.email.value, AuthMethod.Email)
            },
            onCancel = { showProviderDialog.value = false },
        )
    }
}

/**
 * A dismiss request from outside the dialog or from back is handled like the cancel button.
 */
@Composable
fun ProviderNotSupportedDialog(
    onChosenEmail: () -> Unit,
    onCancel: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = { onCancel() },
        confirmButton = {
            Button(onClick = { onChosenEmail() }) {
                Text(text = stringResource(id = R.string.auth_provider_dialog__chosen_email))
            }
        },
        dismissButton = {
            Button(onClick = { onCancel() }) {
                Text(text = stringResource(id = R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(id = R.string.auth_provider_dialog__email_title))
        },
        text = {
            Text(text = stringResource(id = R.string.auth_provider_dialog__email_message))
        },
    )
}

/**
 * Passes ContinueEmailParams(null) and the log-in's entry point, each encoded through
 * getGson().toJson under its class-name key. Any exception from starting the activity is
 * swallowed, so nothing opens.
 */
fun Context.openContinueWithEmail3(entryPoint: LoginEntryPoint = LoginEntryPoint.FromOnboarding) {

    // findAppCompatActivity runs outside the try, so an exception it throws is not swallowed by
    // the catch below.
    val activity = findAppCompatActivity(this)
    try {
        activity.startActivity(Intent(activity, ContinueWithEmail3::class.java).apply {
            putExtra(
                ContinueEmailParams::class.java.name,
                getGson().toJson(ContinueEmailParams(null), ContinueEmailParams::class.java),
            )
            // Uses the caller's entry point, which defaults to FromOnboarding. The entry point is
            // not read from the current intent.
            putLoginEntryPoint(entryPoint)
        })
    } catch (e: Exception) {
    }

}

/**
 * Opens the screen that creates an account for email, passed as CreateAccountParams JSON under the
 * class-name key, with the entry point this screen was opened with. Any exception from starting the
 * activity is swallowed, so nothing opens.
 */
fun Context.openCreateAnAccount(email: String) {
    // Also runs outside the try, so a failure to find the activity still propagates.
    val activity = findAppCompatActivity(this)
    try {
        activity.startActivity(Intent(activity, CreateAnAccount::class.java).apply {
            putExtra(
                CreateAccountParams::class.java.name,
                getGson().toJson(CreateAccountParams(email), CreateAccountParams::class.java),
            )
            // Passes on the entry point from the current activity's intent, so it survives this
            // hop. If the current intent has none, FromOnboarding is sent.
            putLoginEntryPoint(activity.loginEntryPoint())
        })
    } catch (e: Exception) {
    }
}

/** Puts the log-in's entry point on the e-mail flow's intent, as JSON under its class name. */
fun Intent.putLoginEntryPoint(entryPoint: LoginEntryPoint): Intent =
    putExtra(LoginEntryPoint::class.java.name, getGson().toJson(entryPoint, LoginEntryPoint::class.java))

/** The entry point this e-mail flow screen was opened with; without one it is the onboarding's. */
fun Activity.loginEntryPoint(): LoginEntryPoint = intent?.getStringExtra(LoginEntryPoint::class.java.name)
    ?.let { getGson().fromJson(it, LoginEntryPoint::class.java) } ?: LoginEntryPoint.FromOnboarding

/**
 * Closes a screen of the log-in flow once the log-in has landed, so that the screens under it close
 * in turn as they come back and the screen the log-in began from shows again.
 */
@Composable
fun FinishOnceLoggedIn(activity: Activity) {
    // Reads the session from the same store the lookup uses. Each change recomposes and restarts
    // the effect below.
    val session = select { session }
    // Only SessionState.Logged finishes the activity, and all other states leave it open.
    LaunchedEffect(session) { if (session is SessionState.Logged) activity.finish() }
}
