/*
 * Captures every setting of a sheet scaffold, including whether the drag handle shows and a
 * separate hide callback beside onDismiss, and forwards them to SheetScaffold when invoked as
 * composable content.
 */
package app.ui.components2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import h1.l_2

/**
 * Composable lambda for Sheet scaffold.
 */
class SheetLambda(
    private val sheetState: l_2,
    private val sheetContent: ComposableLambda,
    private val colors: ModalSheetType,
    private val typography: Color?,
    private val containerColor: Long,
    private val enabled: Boolean,
    private val dragEnabled: Boolean,
    private val skipPartiallyExpanded: Boolean,
    private val dragHandle: ComposableLambda,
    private val bottomBar: @Composable RowScope.() -> Unit,
    private val onDismiss: () -> Unit,
    private val showDragHandle: Boolean,
    private val onHide: () -> Unit,
    private val sheetHeader: ComposableLambda,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All arguments are named, so field order does not matter here; each field passes through
        // unchanged, typography as a nullable Color and containerColor as a raw Long.
        app.ui.components2.SheetScaffold(
            sheetState = sheetState,
            sheetContent = sheetContent,
            colors = colors,
            typography = typography,
            containerColor = containerColor,
            enabled = enabled,
            dragEnabled = dragEnabled,
            skipPartiallyExpanded = skipPartiallyExpanded,
            dragHandle = dragHandle,
            bottomBar = bottomBar,
            onDismiss = onDismiss,
            showDragHandle = showDragHandle,
            onHide = onHide,
            sheetHeader = sheetHeader,
        )
    }
}
