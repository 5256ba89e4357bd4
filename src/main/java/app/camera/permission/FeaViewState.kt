package app.camera.permission

/**
 * Pairs the recording status with an optional credits cost.
 */
data class FeaViewState(
    val status: RecordingState = RecordingState.Introduction,
    val feaCreditsCost: Int? = null
) {

    companion object {
        val DEFAULT = FeaViewState()
    }
}
