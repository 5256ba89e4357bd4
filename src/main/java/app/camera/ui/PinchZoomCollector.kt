/*
 * Turns pinch gestures into zoom updates for the camera in cameraHolder, multiplying a running
 * ratio by each event's zoom factor and clamping it to the camera's range.
 */
package app.camera.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.util.MutableState2
import camera.ZoomController

internal suspend fun PointerInputScope.collectPinchZoom(
    cameraHolder: MutableState2<ZoomController?>,
) {
    // Zoom ratio carried across gesture events; starts from the camera's current ratio
    var pendingZoomRatio: Float? = null

    detectTransformGestures { _, _, zoom, _ ->
        cameraHolder.value?.let { controller ->
            val zoomState = controller.cameraInfo().zoomState().value!!

            // For example, a running ratio of 2.0 and a factor of 1.5 give 3.0, capped at maxZoom.
            val zoomRatio = ((pendingZoomRatio ?: zoomState.initialZoom) * zoom)
                .coerceIn(zoomState.minZoom, zoomState.maxZoom)
            pendingZoomRatio = zoomRatio

            controller.session().setZoomRatio(zoomRatio)
        }
    }
}
