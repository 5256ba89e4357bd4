/*
 * Handles pinch and pan gestures. Each zoom step multiplies the scale, which is clamped to 1..5.
 * The offsets move by the pan times the scale and are kept within half the gap between the scaled
 * container and the content. After every event, the x and y offsets are copied into boundsState
 * and panState.
 */
package app.ui.components2

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

private suspend fun ZoomGestureLoop(
    scope: PointerInputScope,
    scaleState: MutableFloatState,
    containerSizeState: MutableState<IntSize>,
    contentSizeState: MutableState<IntSize>,
    offsetXState: MutableFloatState,
    offsetYState: MutableFloatState,
    boundsState: MutableFloatState,
    panState: MutableFloatState
) = scope.detectTransformGestures { _, pan, zoom, _ ->
    scaleState.floatValue =
        (scaleState.floatValue * zoom).coerceIn(1F, 5F)

    if (scaleState.floatValue > 1) {
        val scaledWidth =
            scaleState.floatValue * containerSizeState.value.width

        // Example: with container and content both 1000px wide at scale 2, the scaled width is
        // 2000, so extraWidth is 500 and the x offset stays within -500..500.
        val extraWidth =
            (scaledWidth - contentSizeState.value.width) / 2

        val scaledHeight =
            scaleState.floatValue * containerSizeState.value.height

        val extraHeight =
            (scaledHeight - contentSizeState.value.height) / 2

        // The pan is multiplied by the scale, so a 10px drag at scale 3 moves the offset by 30px.
        offsetXState.floatValue =
            (offsetXState.floatValue + scaleState.floatValue * pan.x)
                .coerceIn(-extraWidth, extraWidth)

        offsetYState.floatValue =
            (offsetYState.floatValue + scaleState.floatValue * pan.y)
                .coerceIn(-extraHeight, extraHeight)
    } else {
        // At scale 1 no pan room exists, so both offsets return to zero.
        offsetXState.floatValue = 0F
        offsetYState.floatValue = 0F
    }

    // boundsState receives the x offset and panState the y offset.
    boundsState.floatValue = offsetXState.floatValue
    panState.floatValue = offsetYState.floatValue
}
