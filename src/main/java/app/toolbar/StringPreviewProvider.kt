/*
 * Supplies string preview parameters; the sequence is empty, so it gives none.
 */
package app.toolbar

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class StringPreviewProvider : PreviewParameterProvider<String> {
    override val values: Sequence<String>
        get() = emptySequence()
}
