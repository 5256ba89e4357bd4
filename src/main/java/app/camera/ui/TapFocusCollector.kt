/*
 * Converts taps into focus requests by mapping the tap position to a point through the current
 * GeoTarget, then starting focus on the current ZoomController's session. A tap does nothing while
 * the GeoTarget is null, and no focus starts when there is no controller or session.
 */
package app.camera.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.util.MutableState2
import camera.GeoTarget
import camera.ShotRequest
import camera.ZoomController

internal suspend fun PointerInputScope.collectTapFocus(
    cameraInfoState: MutableState2<GeoTarget?>,
    cameraState: MutableState2<ZoomController?>,
) {
    detectTapGestures(onTap = { offset ->
        cameraInfoState.value?.let { cameraSelector ->
            val autoVal = cameraSelector.createPoint(offset.x, offset.y)
            // Focus request that is not cancelled automatically
            cameraState.value?.session()?.startFocus(
                ShotRequest(
                    ShotRequest.Builder(autoVal).apply { autoCancelDuration = 0L },
                ),
            )
        }
    })
}
