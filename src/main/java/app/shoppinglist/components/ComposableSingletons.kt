/*
 * Keeps each composable object as one stored lambda, so callers can pass it as content.
 */
package app.shoppinglist.components

import androidx.compose.runtime.Composable

internal object ComposableSingletons {

	val sampleItemLambda: @Composable () -> Unit = @Composable { SampleItemLambda() }

	val addItemHintLambda: @Composable () -> Unit = @Composable { AddItemHintLambda() }

}
