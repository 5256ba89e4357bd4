/*
 * Semantics block that stores the captured MeasureHelper under the ConstraintProperties.helper key
 * on whichever receiver it is applied to.
 */
package acquisition.list.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.constraints.ConstraintProperties
import app.constraints.MeasureHelper

private class ApplyPropertyLambda(
    private val measureHelper: MeasureHelper
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(constraintReceiver: SemanticsPropertyReceiver) {
        val key = ConstraintProperties.helper
        constraintReceiver.set(key, measureHelper)
    }
}
