/*
 * Binds fixed arguments into a composable lambda object; invoking it renders toolbarBlack with i,
 * fontSize, fontWeight and onRightClick.
 */
package onboarding

import androidx.compose.runtime.Composable

class RecomposeRestartLambda(
	private val i: Int,
	private val fontSize: Int,
	private val fontWeight: Long,
	private val onRightClick: Function0<Unit>
) : @Composable () -> Unit {
	@Composable
	override fun invoke() = toolbarBlack(i, fontSize, fontWeight, onRightClick)
}
