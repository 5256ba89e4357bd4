/*
 * Sets the shared flag state back to false when invoked.
 */
package app.camera.ui

import app.util.MutableState2

class ResetFlagAction(private val flagState: MutableState2<Boolean>) : () -> Unit {
    override fun invoke() { flagState.value = false }
}
