/*
 * Wraps one CaptureState so that invoking it emits that state on the controller's eventChannel.
 */
package app.capture

internal class StateEmitter(
    private val controller: SessionState,
    private val state: CaptureState
) {
    suspend operator fun invoke() {
        controller.eventChannel.emit(state)
    }
}
