/*
 * A composable that only renders the inline bonus countdown timer with the given paddings.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composable

@Composable
fun LeafletSpacingContent(leftPadding: Float, rightPadding: Float) {
	InlineBonusCountdownTimer(leftPadding, rightPadding)
}
