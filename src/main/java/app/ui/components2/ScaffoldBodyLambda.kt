/*
 * Holds a bottom sheet scaffold's settings and renders them through SheetScaffoldLayout when
 * invoked; implementing the plain composable function type lets the object be passed wherever
 * content is expected.
 */
package app.ui.components2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import h1.l_2

/**
 * Composable lambda for Scaffold body.
 */
class ScaffoldBodyLambda(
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
    private val sheetHeader: ComposableLambda,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The first six arguments are positional, with false fixed in the third and fifth slots,
        // so reordering them moves values between parameters; the rest are named. sheetHeader is
        // wrapped in a new lambda rather than passed directly.
        app.ui.components2.SheetScaffoldLayout(
            sheetState,
            sheetContent,
            false,
            colors,
            false,
            typography,
            containerColor = containerColor,
            enabled = enabled,
            dragEnabled = dragEnabled,
            skipPartiallyExpanded = skipPartiallyExpanded,
            dragHandle = dragHandle,
            bottomBar = bottomBar,
            onDismiss = onDismiss,
            sheetHeader = { sheetHeader() },
        )
    }
}
