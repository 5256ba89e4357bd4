/*
 * Wraps a call to SheetSurface in a composable lambda, so the caller gets a content block to place
 * later instead of drawing it at once; every argument is captured and forwarded unchanged.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color

/**
 * Arguments are passed by position, so this parameter list must keep SheetSurface's parameter
 * order.
 */
private fun ArgumentForwarder(
    modifier: Modifier,
    shape: FocusManager,
    enabled: Boolean,
    invalid: Boolean,
    containerColor: Color,
    contentColor: Color,
    gestureModifier: @Composable () -> Unit,
    metadata: @Composable () -> Unit,
    outlineColor: Color,
    leadingContent: @Composable () -> Unit,
    textContent: @Composable (PaddingValues) -> Unit
): @Composable () -> Unit = {
    SheetSurface(
        modifier,
        shape,
        enabled,
        invalid,
        containerColor,
        contentColor,
        gestureModifier,
        metadata,
        outlineColor,
        leadingContent,
        textContent
    )
}
