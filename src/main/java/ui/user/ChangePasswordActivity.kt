/*
 * Renders a password-change form whose three text inputs live in one remembered Model and whose
 * button is enabled only while that model reports valid input. Pressing the button sends a
 * ChangePasswordE.Send event carrying the old password, the new one and its repeat. The outcome is
 * read back through selectCom { passwordChange }: a loading result disables the fields and shows a
 * full-screen indicator, a failure shows a snackbar, and a content result opens a success dialog.
 * Each handled outcome is followed by a ChangePasswordE.ResetState event, and dismissing the
 * success dialog finishes the activity.
 */
package ui.user

import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult as LoadingResult
import app.atom.selectCom
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.compose.onFocusLost
import app.events.checkNotFull as send
import app.toolbar.AccentKimButton
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.ShadowDivider
import app.toolbar.ToolbarGray
import app.ui.common2.KeyAction.Done as InputAction
import app.ui.common2.inputField
import core.change_password.ChangePasswordE
import dialog.SuccessDialog
import sk.kimbinogreen.kimbino.R

/**
 * androidx Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class ChangePasswordActivity : BaseActivity() {
    @Preview(name = "Preview")
    @Composable
    override fun Content() {
        val context = LocalContext.current

        // Remembered once per composition, and model.value is never reassigned in this screen. The
        // same Model instance, with its three inputs, is kept across recompositions.
        val model = remember { mutableStateOf(Model()) }
        // Read on every composition; the value also keys the disposeEffect further down.
        val isValid = model.value.isValid()

        val success = remember { mutableStateOf(false) }
        val snackbarHostState = remember { SnackbarHostState() }

        // The result type chooses the branch taken in the LaunchedEffect and decides whether the
        // loading overlay is shown.
        val result = selectCom { passwordChange }

        val isLoading: Boolean = result is LoadingResult
        // Fields are locked while a request is in flight, so the values that were sent cannot be
        // edited until a result arrives.
        val editable: Boolean = !isLoading

        fun sendChange() {
            // The argument order is old password, new password, then the repeated new password.
            send(ChangePasswordE.Send(model.value.oldPasswordInput.value, model.value.password1Input.value, model.value.password2Input.value))
        }

        // Keyed on result, so it runs once for each distinct result value; a loading result does
        // nothing.
        LaunchedEffect(result) {
            when (result) {
                is LoadingResult -> {}
                is Failure -> {
                    //show the error in a snackbar on failure
                    snackbarHostState.showSnackbar(result.value.error.toLocalizedMessage(context))
                    // showSnackbar suspends until the snackbar is dismissed or times out, so the
                    // reset is sent only after the message has been shown.
                    send(ChangePasswordE.ResetState)
                }
                is Content -> {
                    // Setting this flag makes the SuccessDialog below appear on the next
                    // composition.
                    success.value = true
                    send(ChangePasswordE.ResetState)
                }
            }
        }

        //automatically check for validation on launch
        disposeEffect(isValid) {
            // Runs when isValid changes; when it has become true, the per-field checks are
            // repeated for all three field names.
            if (isValid) {
                model.value.isValid("oldPassword")
                model.value.isValid("password1")
                model.value.isValid("password2")
            }
        }

        //Main content of the ChangePasswordActivity
        Box(modifier = Modifier.fillMaxHeight()) {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolbarGray(
                    title = stringResource(id = R.string.password_change_change),
                    onBack = {
                        onBackPressed()
                    }
                )
                ShadowDivider()

                //Col for all the editTexts
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    inputField(
                        modifier = Modifier
                            .padding(top = 24.dp, bottom = 16.dp)
                            .onFocusLost {
                                // Losing focus validates only the old-password field.
                                model.value.isValid("oldPassword")
                            },
                        label = stringResource(id = R.string.password_change_old),
                        placeholder = stringResource(id = R.string.password_change_old),
                        editable = editable,
                        inputText = model.value.oldPasswordInput
                    )

                    inputField(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .onFocusLost {
                                model.value.isValid("password1")
                                // The new-password field also runs validateNewPasswords, so a
                                // change here is compared against the repeat field.
                                model.value.validateNewPasswords()
                            },
                        label = stringResource(id = R.string.password_change_new),
                        placeholder = stringResource(id = R.string.password_change_new),
                        editable = editable,
                        inputText = model.value.password1Input
                    )

                    inputField(
                        modifier = Modifier
                            .padding(bottom = 0.dp)
                            .onFocusLost {
                                // The same pair of checks as on the new-password field, run from
                                // the repeat side.
                                model.value.isValid("password2")
                                model.value.validateNewPasswords()
                            },
                        label = stringResource(id = R.string.password_change_new_repeat),
                        action = InputAction { model.value.isValid() },
                        editable = editable,
                        inputText = model.value.password2Input
                    )

                    //Change button
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // enabled re-evaluates isValid() on each composition, and onClick checks
                        // it again before sending.
                        AccentKimButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            text = stringResource(id = R.string.password_change_change),
                            enabled = model.value.isValid(),
                            backgroundColor = colorResource(id = R.color.banner_green),
                            onClick = {
                                if (model.value.isValid()) {
                                    sendChange()
                                }
                            }
                        )
                    }
                }
            }
            // Declared after the Column inside the Box, so it is drawn on top of the form.
            FullscreenLoadingIndicator(isLoading)

            // Aligned to the bottom centre of the Box, above the form, with 16 dp of bottom
            // padding.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
            )

            if (success.value) {
                // Dismissing the dialog clears the flag, sends the reset event and then closes the
                // activity.
                SuccessDialog {
                    success.value = false
                    send(ChangePasswordE.ResetState)
                    finish()
                }
            }
        }
    }
}

/** The form's field under the names this screen passes: the hint, the keyboard action, whether it can be edited, and its input. */
@Composable
private fun inputField(
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String? = null,
    action: app.ui.common2.KeyAction? = app.ui.common2.KeyAction.Next(null),
    editable: Boolean = true,
    inputText: app.ui.common.Input,
) = app.ui.common2.inputField(modifier = modifier, label = label, supportingText = placeholder, keyAction = action, enabled = editable, input = inputText)
