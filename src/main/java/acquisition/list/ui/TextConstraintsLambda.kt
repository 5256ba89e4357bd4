/*
 * Constraint block that stretches a view from tvHeader's end to the parent's end and centres it
 * vertically in the parent.
 */
package acquisition.list.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextConstraintsLambda(
    private val tvHeader: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(tvHeader.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // Width fills exactly the gap between the start and end links, so long text wraps
            // within it.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
