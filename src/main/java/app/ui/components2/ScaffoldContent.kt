/*
 * Holds onClick, a C0_2-receiver content lambda and a footer, and hands all three unchanged to
 * DialogSurface when invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import s0.C0_2

class ScaffoldContent(
    private val onClick: () -> Unit,
    private val content: @Composable C0_2.() -> Unit,
    private val footer: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        DialogSurface(
            onClick = onClick,
            content = content,
            footer = footer
        )
    }
}
