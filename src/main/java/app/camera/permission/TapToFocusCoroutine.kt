/*
 * Listens for taps and turns each one into a focus request at the tapped point. A tap is dropped
 * silently unless the viewport target, the zoom controller and its current control are all
 * present.
 */
package app.camera.permission

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.camera.core.GeoTarget
import app.camera.core.ShotRequest
import app.camera.core.ZoomController
import app.util.MutableState2

private class TapToFocusCoroutine(
    private val pointerState: MutableState2<GeoTarget?>,
    private val cameraControlState: MutableState2<ZoomController?>
) {
    suspend fun invokeSuspend(scope: PointerInputScope) {
        // detectTapGestures suspends for as long as the pointer input scope is active, so
        // invokeSuspend does not return while gestures are being handled.
        scope.detectTapGestures(onTap = { offset ->
            pointerState.value?.let { viewPort ->
                val meteringPoint = viewPort.createPoint(offset.x, offset.y)
                cameraControlState.value?.let { cameraControl ->
                    cameraControl.currentControl()?.let { control ->
                        val builder: ShotRequest.Builder = ShotRequest.Builder(meteringPoint)
                        builder.autoCancelDuration = 0L
                        val shotRequest: ShotRequest = ShotRequest(builder)
                        control.startFocus(shotRequest)
                    }
                }
            }
        })
    }
}
