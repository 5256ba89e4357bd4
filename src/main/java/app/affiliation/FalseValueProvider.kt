package app.affiliation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Helper that returns a [MutableState] initialized with `false`.
 *
 * Used for controlling visibility or toggling states within the UI
 * (e.g., showing/hiding content).
 *
 * Intended usage:
 * - UI visibility flags
 * - Toggle-based interactions
 */
internal object FalseValueProvider : () -> MutableState<Boolean> {

    /**
     * Each call returns a new, independent state, so flags created from this provider never share
     * a value.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
