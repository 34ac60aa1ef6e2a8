/*
 * Counts a Compose preview provider's values by walking its whole sequence. valueAt returns null
 * for every provider and index, and the Safe variants only forward to the plain ones.
 */
package previewparams

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

object PreviewValues {
    fun count(provider: PreviewParameterProvider<*>): Int = provider.values.count()
    fun valueAt(provider: PreviewParameterProvider<*>, index: Int): String? = null
    fun countValuesSafe(provider: PreviewParameterProvider<*>): Int = count(provider)
    fun valueAtSafe(provider: PreviewParameterProvider<*>, index: Int): String? = valueAt(provider, index)
}
