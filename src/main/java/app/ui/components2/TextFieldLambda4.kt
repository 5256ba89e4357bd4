/*
 * Replays a DefaultGhostButton call with its captured text, modifier, three booleans and click
 * action.
 */
package app.ui.components2

import androidx.compose.ui.Modifier
import app.util.Composer
import app.util.updateChangedFlags

internal class TextFieldLambda4(
    private val text: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val readOnly: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The changed mask gains the value 1 before it is passed, so 6 becomes 7; p2 is unused.
        DefaultGhostButton(text, modifier, enabled, checked, readOnly, onClick, p1, updateChangedFlags(changed or 1), defaultFlags)
    }

}
