/*
 * Holds a label, value, icon and optional tint, and draws them through BranchInfoCardSection when
 * invoked during composition.
 */
package branchdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

class BranchInfoIconRowLambda(val label: String, val value: String, val icon: Painter, val tint :
ColorFilter? ) {
    @Composable
    operator fun invoke() {
       BranchInfoCardSection(label,value,icon,tint)
    }

}
