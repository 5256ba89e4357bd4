/*
 * Supplies a FlowHandler to composables: a no-op handler in inspection mode, otherwise a
 * Hilt-provided LoggerDelegate.
 */
package fenlelia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.navigation.compose.hiltViewModel

@Suppress("Unused")
@Composable
fun rememberFlowViewModel(): FlowHandler {
    // Previews and inspection get a handler that does nothing
    if (LocalInspectionMode.current) {
        // The remember call keeps one NoOpFlowHandler across recompositions.
        return remember { NoOpFlowHandler() }
    } else {
        val vm = hiltViewModel<LoggerDelegate>()

        // This is returned as a FlowHandler, so LoggerDelegate must implement FlowHandler.
        return vm
    }
}
