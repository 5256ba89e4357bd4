/*
 * Holds one screen-recording acquisition, serialized with kotlinx.serialization: the optional
 * video file, the display code and per-frame elapsed durations.
 */
package app.screenrecord

import acquisition.AcquisitionData
import app.files2.FileData
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.DurationSerializer

/**
 * The explicit serial name, not the Kotlin package and class name, identifies this type in
 * serialized data. Moving or renaming the class therefore keeps stored data readable. Durations
 * need DurationSerializer to be encoded.
 */
@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.screen_capture.ScreenRecordingAcquisitionData")
data class ScreenRecordingAcquisitionData(
    val video: FileData?,
    val screenDisplayCode: String,
    val framesElapsedDuration: List<@Serializable(with = DurationSerializer::class) Duration>,
) : AcquisitionData {
    companion object
}
