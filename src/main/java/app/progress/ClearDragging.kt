/*
 * Sets the shared dragging flag back to false when called.
 */
package app.progress

import androidx.compose.runtime.MutableState

class ClearDragging(private val isDragging: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        isDragging.value = false
    }
}
