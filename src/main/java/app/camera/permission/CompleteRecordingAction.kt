/*
 * Dispatches the agreed-to-terms event. Then, only while the state is Recording, it replaces that
 * state with a copy whose two flags are set to true.
 */
package app.camera.permission

import app.fenlelia.FlowEvent
import fenlelia.FlowHandler

fun CompleteRecordingAction(recordingService: FlowHandler, owner: FeaViewModel): () -> Unit = {
    recordingService.dispatch(FlowEvent.AgreedToFeaTerms)
    (owner.state.value as? RecordingState.Recording)?.let { owner.state.value = RecordingState.Recording(it.firstName, it.lastName, true, true, it.terms, it.otp, it.prompt) }
}
