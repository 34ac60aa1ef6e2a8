/*
 * Wraps the given composable lambda in a remembered TabCardsLambda and renders it inside the app
 * theme.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import app.theme.KimbinoTheme.applyTheme
import ui.shoppingcard.TabCardsLambda

@Composable
fun WideLeafletContent(contentLambda: ComposableLambda) {
	// Remembered so the same wrapper is reused across recompositions; the true argument marks it
	// as tracked.
	val content = rememberComposableLambda(-1212164770, true, TabCardsLambda(contentLambda, 1))
	applyTheme(content as @Composable () -> Unit)
}
