/*
 * Runs Compose drag detection in a pointer-input scope. The shared isDragging flag is set when a
 * drag starts and cleared when it ends or is cancelled. Each move is handed to a
 * DragChangeHandler, which turns the thumb's new pixel position into a value and reports it
 * through onValueChange.
 */
package app.progress

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun DetectDragLoop(
    scope: PointerInputScope,
    isDragging: MutableState<Boolean>,
    maxDelta: Float,
    density: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    sliderState: MutableFloatState,
    trackState: MutableFloatState
) {
    val markDragging    = MarkDragging(isDragging)
    val clearDragging   = ClearDragging(isDragging)
    val clearOnEnd      = ClearDraggingOnEnd(isDragging)
    val onDrag          = DragChangeHandler(maxDelta, density, onValueChange, sliderState, trackState)

    // detectDragGestures suspends for as long as the pointer-input coroutine runs, and it handles
    // one drag after another.
    scope.detectDragGestures(
        onDragStart = markDragging,
        onDragEnd = clearDragging,
        onDragCancel = clearOnEnd,
        onDrag = onDrag
    )
}
