/*
 * Wraps a DrawLocationIndicator call as a composable lambda object, so every invoke redraws with
 * the same modifier, card state, both flags and click callbacks.
 */
package app.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Renders [DrawLocationIndicator] again with the captured arguments. */
class LocationIndicatorContent(private val modifier: Modifier, private val locationState: LocationFeatureCardViewState, private val enabled: Boolean, private val granted: Boolean, private val callbacks: PermissionResultCallback) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DrawLocationIndicator(modifier, locationState, enabled, granted, callbacks)
    }
}
