package acquisition

import androidx.compose.runtime.MutableState
import app.formscreen.ImageAcquisitionData

// Mode 0 stores the value in the state; any other mode returns the target unchanged
class StateValueLambda(private val target: Any?, private val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            // A target or value of the wrong type throws ClassCastException when invoked, not when
            // constructed.
            @Suppress("UNCHECKED_CAST")
            (target as MutableState<ImageAcquisitionData>).value = value as ImageAcquisitionData
            Unit
        }
        else -> target
    }
}
