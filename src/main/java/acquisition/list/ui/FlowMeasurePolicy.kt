/*
 * Measure policy that hands sizing and placement to MeasureHelper. Measuring computes the
 * container size from the constraints, layout direction, ConstraintSetState and children. The
 * placement block then lets performLayout position those same children. Reading rtlState and
 * resetState ties this pass to both states.
 */
package acquisition.list.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.constraints.ConstraintSetState
import app.constraints.MeasureHelper

private class FlowMeasurePolicy(
    private val rtlState: MutableState<Boolean>,
    private val measureHelper: MeasureHelper,
    private val constraintSetState: ConstraintSetState,
    private val resetState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurablesList: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes this measure pass run again when they change.
        rtlState.value
        val size = measureHelper.layout(
            constraints,
            layoutDirection,
            constraintSetState,
            measurablesList
        )
        // This read sits after layout(), so any change made to resetState before this point is
        // also observed.
        resetState.value
        return layout(size.width, size.height) {
            // Runs in the placement phase, after sizing, with the same list, so placements line up
            // with the children just measured.
            measureHelper.performLayout(this, measurablesList)
        }
    }
}
