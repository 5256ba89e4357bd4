/*
 * Replays a TinyGhostButton call with the arguments captured at construction, so the same button
 * can be drawn again with a new composer.
 */
package app.ui.components2

import androidx.compose.ui.Modifier
import app.util.Composer
import app.util.updateChangedFlags

internal class ButtonLambda3(
    private val text: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The incoming p2 is not used, and the value 1 is OR-ed into the stored changed mask, so a
        // mask of 4 becomes 5.
        TinyGhostButton(text, modifier, enabled, selected, onClick, p1, updateChangedFlags(changed or 1), defaultFlags)
    }
}
