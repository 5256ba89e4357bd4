/*
 * Adds the current position to the front of the history unless it is already there, then reports
 * the whole history to onChange.
 */
package app.progress

import androidx.compose.runtime.MutableState
import java.time.Duration

class RecordSeekPosition(
    private val onChange: (List<Duration>) -> Unit,
    private val position: MutableState<Duration>,
    private val history: MutableState<List<Duration>>
): () -> Unit {
    override fun invoke() {
        if (position.value in history.value) return

        history.value = listOf(position.value) + history.value
        // Reversing the newest-first list gives insertion order: [30s, 10s] is reported as [10s,
        // 30s].
        onChange(history.value.reversed())
    }
}
