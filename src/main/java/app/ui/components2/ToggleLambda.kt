/*
 * Replays a DismissableDialog call with the captured toggle action, checked state and content.
 */
package app.ui.components2

import app.util.ComposableLambda
import app.util.Composer
import app.util.updateChangedFlags

internal class ToggleLambda(
    private val onToggle: () -> Unit,
    private val checked: Boolean,
    private val content: ComposableLambda,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The value 1 is OR-ed into the changed mask, so 2 becomes 3, while defaultFlags is
        // unchanged.
        DismissableDialog(onToggle, checked, content, p1, updateChangedFlags(changed or 1), defaultFlags)
    }

}
