package app.ui.components2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/** Pointer input handler that clears the focus on every tap. */
class LocationCollector(private val focusManager: FocusManager) : suspend (PointerInputScope) -> Unit {

    /**
     * Meant to be used as a pointerInput block. It suspends, handling taps, until that block is
     * cancelled.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { focusManager.clearFocus(false) })
    }
}
