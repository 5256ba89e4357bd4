/*
 * Returns the held state's current value on each call, so derivedStateOf can track it.
 */
package app.camera.ui

import U.D0_2
import androidx.compose.runtime.MutableState

class CameraStateLambda(
    private val stateHolder: MutableState<D0_2?>
) : () -> D0_2? {
    override fun invoke(): D0_2? {
        return stateHolder.value
    }
}
