/*
 * Draws SheetScaffold from thirteen of its captured values when indeterminate is false. When
 * indeterminate is true, it draws nothing, yet it still does not skip the group.
 */
package app.ui.components2

import app.util.Color
import app.util.ComposableLambda
import app.util.Composer
import app.util.FocusController
import app.util.LayoutScope
import app.util.SheetStyle

internal class ProgressLambda(
    private val indeterminate: Boolean,
    private val strokeWidth: Float,
    private val color: FocusController,
    private val enabled: Boolean,
    private val shape: ModalSheetType,
    private val visible: Boolean,
    private val textStyle: Color,
    private val label: String,
    private val icon: SheetStyle,
    private val duration: Long,
    private val leadingContent: ComposableLambda,
    private val trailingContent: ComposableLambda,
    private val body: (LayoutScope, Composer, Int) -> Unit,
    private val onFinished: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The same skip test as the slot wrappers: p2 = 2 while skipping jumps to the group end,
        // and p2 = 6 also masks to 2 and skips.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else if (!indeterminate) {
            // An empty replaceable group with a fixed key is opened and closed just before the
            // scaffold call.
            p1.startReplaceableGroup(2009863774)
            p1.endReplaceableGroup()
            // The argument order differs from the field order: strokeWidth goes after icon, and 70
            // and 0 are passed as fixed trailing ints.
            SheetScaffold(
                color,
                enabled,
                shape,
                visible,
                textStyle,
                label,
                icon,
                strokeWidth,
                duration,
                leadingContent,
                trailingContent,
                body,
                onFinished,
                p1,
                70,
                0
            )
        }
    }

}
