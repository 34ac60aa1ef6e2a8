/*
 * Captures a modifier, icon, optional tint and RowScope content lambda, and hands all four to
 * BranchInfoStructureSection when invoked in composition.
 */
package branchdetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

class BranchInfoImageLambda(val modifier: Modifier, val icon: Painter, val tint: ColorFilter?, val content : @Composable RowScope.() -> Unit) {
    @Composable
    operator fun invoke() {
        BranchInfoStructureSection(modifier, icon, tint, content)
    }
}
