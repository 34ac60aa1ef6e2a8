/*
 * Wraps WelcomeBackComponents.CircularPersonIcon as a composable lambda, passing the stored Long
 * value first and the modifier second.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screens.onboarding.WelcomeBackComponents

class LongValueComposable(private val modifier: Modifier, private val colorValue: Long) :
		@Composable () -> Unit {

	@Composable
	override fun invoke() {
		WelcomeBackComponents.CircularPersonIcon(colorValue, modifier)
	}
}
