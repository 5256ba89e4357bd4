/*
 * Sets isSendingOtp to true, but only while the state is Recording.
 */
package app.camera.permission

fun MarkLoadingAction(owner: FeaViewModel): () -> Unit = {
    (owner.state.value as? RecordingState.Recording)?.let { owner.state.value = it.copy(isSendingOtp = true) }
}
