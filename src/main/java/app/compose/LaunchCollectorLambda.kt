/*
 * Ignores the tap offset and starts a new coroutine per tap, so rapid taps can run concurrently.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import N0.A0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchCollectorLambda(private val scope: CoroutineScope, private val state: A0_2) : (Offset) -> Unit {
                override operator fun invoke(value: Offset) {
                                scope.launch { SuspendingStarter(state).start() }
                }
}
