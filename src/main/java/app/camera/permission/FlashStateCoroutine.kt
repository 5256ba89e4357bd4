/*
 * Sets the flag true only while recording has started and the terms are not yet accepted.
 */
package app.camera.permission

import app.util.MutableState2

private class FlashStateCoroutine(
    private val flashEnabledState: MutableState2<Boolean>,
    private val config: RecordingState.Recording
) {
    fun invokeSuspend() {
        flashEnabledState.value = config.started && !config.termsAccepted
    }
}
