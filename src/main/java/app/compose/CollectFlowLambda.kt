/*
 * Runs tap detection inside the pointer-input block, suspending until input is cancelled and
 * passing each tap to LaunchCollectorLambda.
 */
package app.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import N0.A0_2
import kotlinx.coroutines.CoroutineScope

internal class CollectFlowLambda(private val scope: CoroutineScope, private val state: A0_2) {
                suspend operator fun invoke(value: PointerInputScope) {
                                value.detectTapGestures(onTap = LaunchCollectorLambda(scope, state))
                }
}
