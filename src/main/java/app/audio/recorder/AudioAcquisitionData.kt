/*
 * Holds an optional recorded audio file and a list of durations, serialized as an AcquisitionData
 * with a custom serializer for each Duration.
 */
package app.audio.recorder

import acquisition.AcquisitionData
import app.files2.FileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.DurationSerializer
import java.time.Duration

/**
 * The SerialName fixes the serialized type name, so changing this string stops reading data
 * written under the old one.
 */
@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.audio.AudioAcquisitionData")
data class AudioAcquisitionData(
    val audio: FileData?,
    val framesElapsedDuration: List<@Serializable(DurationSerializer::class) Duration>
) : AcquisitionData
