/*
 * Captures the card's arguments in fields and composes LocationFeatureCard with them each time
 * invoke runs.
 */
package app.location

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.UserEventSink

class GateContentLambda(
    private val modifier: Modifier,
    private val eventSink: UserEventSink,
    private val enabled: Boolean,
    private val onLocation: (Location) -> Unit,
    private val onError: (Throwable?) -> Unit,
    changed: Int,
) {
    /**
     * Must be called from a composable context.
     */
    @Composable
    operator fun invoke() = LocationFeatureCard(modifier, eventSink, enabled, onLocation, onError)
}
