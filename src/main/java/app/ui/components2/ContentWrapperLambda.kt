/*
 * Implements the composable function type by running the wrapped content whenever this object is
 * invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable

/**
 * Composable lambda wrapper.
 */
class ContentWrapperLambda(
    private val content: @Composable () -> Unit,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        content.invoke()
    }
}
