/*
 * Keeps a title and renders it as toolbar text when invoked as a composable.
 */
package app.myaccount

import androidx.compose.runtime.Composable

class LabeledSectionLambda(private val title: String) {
    @Composable
    operator fun invoke() {
        ToolBarText(title)
    }
}
