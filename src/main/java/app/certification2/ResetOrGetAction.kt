package app.certification2

import androidx.compose.runtime.MutableState
import ntp.TimeSource2 as NTPClock

// Shared action: kind 0 closes the dialog, any other kind reads from the clock's source.
class ResetOrGetAction(
    private val target: Any,
    private val kind: Int
) : () -> Any? {
    /**
     * Casts follow kind: 0 expects a MutableState<Boolean>, any other kind an NTPClock; a mismatch
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as MutableState<Boolean>).value = false
                return Unit
            }
            else -> {
                return (target as NTPClock).now()
            }
        }
    }
}
