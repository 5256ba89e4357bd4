/*
 * Replays a SmallGhostIconButton call with the captured arguments and ignores the incoming int;
 * the changed mask is passed with the value 1 OR-ed in.
 */
package app.ui.components2

import androidx.compose.ui.Modifier
import app.util.Composer
import app.util.Painter
import app.util.updateChangedFlags

internal class SwitchLambda(
    private val text: String,
    private val modifier: Modifier,
    private val checked: Boolean,
    private val colors: Painter,
    private val enabled: Boolean,
    private val onCheckedChange: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // For example, a changed mask of 0 becomes 1, while defaultFlags passes through unchanged.
        SmallGhostIconButton(text, modifier, checked, colors, enabled, onCheckedChange, p1, updateChangedFlags(changed or 1), defaultFlags)
    }

}
