/*
 * Resets the shared dragging flag; DetectDragLoop uses it as the drag-cancel handler.
 */
package app.progress

import androidx.compose.runtime.MutableState

class ClearDraggingOnEnd(private val isDragging: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        isDragging.value = false
    }
}
