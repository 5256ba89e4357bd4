package app.gesture

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

internal class AwaitLongPressLambda(private val firstUp: PointerInputChange) {
    // Waits for the next down that comes at least the minimum double-tap time after the first up.
    suspend operator fun AwaitPointerEventScope.invoke(): PointerInputChange {
        // E.g. an up at 1000 ms with a 40 ms minimum gives 1040, and earlier downs are skipped.
        val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
        var change: PointerInputChange
        do {
            // Downs already consumed by another handler are ignored.
            change = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Main)
        } while (change.uptimeMillis < minUptime)
        return change
    }
}
