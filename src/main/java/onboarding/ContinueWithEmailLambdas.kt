/*
 * Holds fixed composable slot contents for the e-mail sign-in flow: the continue and cancel button
 * labels, a bold centred title and a message for an unsupported provider, and two lambdas that
 * render ContinueWithEmailScreen. Each lambda is created once inside the object, so every caller
 * shares the same instance.
 */
package onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.screens.onboarding.ContinueWithEmailScreen

object ContinueWithEmailLambdas {
	/**
	 * The RowScope receiver matches the content slot type of Material 3 buttons.
	 */
	val continueButtonLambda: @Composable (RowScope.() -> Unit) =
		{
				Text(
					text = "Continue",
					fontSize = 16.sp
				)
			}

	val cancelButtonLambda: @Composable (RowScope.() -> Unit) =
		{
				Text(
					text = "Cancel",
					fontSize = 16.sp
				)
			}

	val providerNotSupportedLambda: @Composable () -> Unit =
		{
				Text(
					text = "Provider not supported",
					fontSize = 18.sp,
					fontWeight = FontWeight.Bold,
					textAlign = TextAlign.Center
				)
			}

	val providerNotSupportedMessageLambda: @Composable () -> Unit =
		{
				Text(
					text = "This provider is not supported. Would you like to continue?",
					fontSize = 14.sp
				)
			}
	/**
	 * The two form lambdas have the same body and both call ContinueWithEmailScreen with no
	 * arguments.
	 */
	val signInFormLambda:@Composable () -> Unit = {
			ContinueWithEmailScreen()
		}
	val signInFormPreviewLambda:@Composable () -> Unit = {
			ContinueWithEmailScreen()
		}
}
