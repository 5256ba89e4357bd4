/*
 * Either no zoom, or an active zoom about centroid.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset

sealed interface ZoomState {
    object ZoomNone : ZoomState
    data class Zooming(val centroid: Offset, val zoomDelta: Float) : ZoomState
}
