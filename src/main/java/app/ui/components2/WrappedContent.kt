/*
 * Wraps one composable lambda; invoking the wrapper simply calls that lambda.
 */
package app.ui.components2

import androidx.compose.runtime.Composable

class WrappedContent(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke() {
        content()
    }
}
