package image

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** The [MeasurePolicy] that lays out at the minimum constraints. */
internal object EmptyMeasurePolicy : MeasurePolicy {
    /**
     * Children are ignored, and the node takes the smallest size the constraints allow. Its real
     * size comes from modifiers.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints) =
        layout(constraints.minWidth, constraints.minHeight) {}
}
