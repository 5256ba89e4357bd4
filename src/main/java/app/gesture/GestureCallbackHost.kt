/*
 * Receives one incremental transform step: zoom, pan and rotation about a pivot.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset

interface GestureCallbackHost {
    fun onTransform(zoom: Float, pan: Offset, rotation: Float, pivot: Offset)
}
