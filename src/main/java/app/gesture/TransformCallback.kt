/*
 * Forwards each transform step reported through GestureCallbackHost unchanged to the owning
 * detector's host, keeping the argument order.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset

internal class TransformCallback(
    private val owner: TransformGestureDetector
) : GestureCallbackHost {
    override fun onTransform(
        zoomChange: Float,
        panChange: Offset,
        rotationChange: Float,
        transformPoint: Offset
    ) {
        owner.host.applyTransform(
            zoomChange,
            panChange,
            rotationChange,
            transformPoint
        )
    }
}
