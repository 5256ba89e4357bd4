/*
 * Full-size scrim for an AnimatedVisibility, drawn with the tinted colour from H0_2. A tap
 * anywhere on it launches state.a.b() on the given scope through CollectFlowLambda,
 * LaunchCollectorLambda and SuspendingStarter.
 */
package app.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import N0.A0_2
import j1.H0_2
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent(scope: CoroutineScope, state: A0_2) {
                val value = Modifier.fillMaxSize().background(H0_2.b(0.7F, H0_2.b), RectangleShape)
                // The Unit key keeps the same gesture handler across recompositions, so it
                // restarts only if this node leaves composition.
                Box(modifier = value.pointerInput(Unit, { CollectFlowLambda(scope, state).invoke(this) }))
}
