/*
 * Builds the sign-up choice screen, in which OnboardingSignUp2Content places SignUpContent inside
 * withSnackbarHost. PrivacyPolicyText joins three string resources into one annotated string in
 * which only the middle part is a link, and clicks on it go to OpenTermsLinkListener. Both
 * callbacks pass straight through to the buttons, so navigation is left to the caller.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.withSnackbarHost
import app.theme.TypographyKt2
import links.OpenTermsLinkListener
import sk.kimbinogreen.kimbino.R

/**
 * Centred terms notice; topPadding changes only the space above it, and the 16 dp side padding is
 * fixed.
 */
@Composable
fun PrivacyPolicyText(
	topPadding: Dp = 16.dp,
) {
	val context = LocalContext.current
	// A space is appended to the first two parts so the joined sentence has gaps between part 1,
	// the link and part 3.
	val termsPart1 = stringResource(R.string.auth_terms_and_conditions_part_1) + " "
	val termsPart2 = stringResource(R.string.auth_terms_and_conditions_part_2) + " "
	val termsPart3 = stringResource(R.string.auth_terms_and_conditions_part_3)

	// remember has no keys, so the string is built once while this call stays in the composition;
	// a later change of the strings or the context does not rebuild it.
	val annotatedText = remember {
		buildAnnotatedString {
			// Gray for the plain text and black for the link, both at 14 sp.
			val spanStyle1 = SpanStyle(color = Color.Gray, fontSize = 14.sp)
			val spanStyle2 = SpanStyle(color = Color.Black, fontSize = 14.sp)

			withStyle(spanStyle1) {
				append(termsPart1)
			}

			// Only the middle part carries the link annotation; its tag is the link text itself,
			// and the listener is built with the current context.
			withLink(
				LinkAnnotation.Clickable(
					tag = termsPart2,
					linkInteractionListener = OpenTermsLinkListener(context)
				)
			) {
				withStyle(spanStyle2) {
					append(termsPart2)
				}
			}

			withStyle(spanStyle1) {
				append(termsPart3)
			}
		}
	}

	// The explicit Normal weight overrides any weight set by the body1 style.
	Text(
		text = annotatedText,
		modifier = Modifier
			.fillMaxWidth()
			.wrapContentHeight()
			.padding(horizontal = 16.dp)
			.padding(top = topPadding),
		style = TypographyKt2.typography().body1,
		fontWeight = FontWeight.Normal,
		textAlign = TextAlign.Center
	)
}

@Composable
fun OnboardingSignUp2Content(
	onEmail: () -> Unit,
	onBack: () -> Unit
) {
	// SignUpContent takes onBack first, so the two callbacks are passed in the reverse order of
	// this function's parameters.
	withSnackbarHost {
		SignUpContent(onBack, onEmail)
	}
}

/**
 * The sign-up choice: a close button that leaves ([onBack]), the title and the pitch, the button
 * that goes on with an e-mail address ([onEmail]) and the terms under it.
 */
@Composable
fun SignUpContent(
	onBack: () -> Unit,
	onEmail: () -> Unit,
) {
	Column(
		modifier = Modifier.fillMaxSize(),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top,
	) {
		// align(End) inside the centred Column puts the close button at the top right; the null
		// contentDescription leaves the icon without a label for accessibility services.
		IconButton(onClick = onBack, modifier = Modifier.align(Alignment.End)) {
			Icon(Icons.Filled.Close, contentDescription = null)
		}
		Text(
			text = stringResource(R.string.login_login_or_registration_on_kimbino),
			modifier = Modifier.padding(horizontal = 24.dp),
			style = TypographyKt2.typography().h5,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center,
		)
		Spacer(Modifier.height(16.dp))
		Text(
			text = stringResource(R.string.login_onboarding__description_text),
			modifier = Modifier.padding(horizontal = 24.dp),
			style = TypographyKt2.typography().body1,
			textAlign = TextAlign.Center,
		)
		Spacer(Modifier.height(32.dp))
		// The button spans the full width less 16 dp on each side, which is wider than the text
		// above with its 24 dp margins.
		Button(
			onClick = onEmail,
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp),
		) {
			Text(stringResource(R.string.login__continue_with_email))
		}
		// Uses the default 16 dp top padding, directly under the button.
		PrivacyPolicyText()
	}
}
