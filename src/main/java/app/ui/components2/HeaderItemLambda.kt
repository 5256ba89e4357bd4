/*
 * Invokes the given composable content as is, inside a lazy grid item scope.
 */
package app.ui.components2

@androidx.compose.runtime.Composable
internal fun androidx.compose.foundation.lazy.grid.LazyGridItemScope.HeaderItemLambda(
    content: @androidx.compose.runtime.Composable () -> Unit
) {
    content()
}
