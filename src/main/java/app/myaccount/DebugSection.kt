/*
 * Declares an empty composable debug section that renders nothing.
 */
package app.myaccount

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

@Composable
@ExperimentalMaterialApi
internal fun DebugSection() {
}
