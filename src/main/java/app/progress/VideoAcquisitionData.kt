/*
 * Serializable acquisition record that holds the optional stored video file and its frame
 * timestamps. Each Duration is encoded through DurationSerializer.
 */
package app.progress

import acquisition.AcquisitionData
import app.files2.FileData
import serializers.DurationSerializer
import kotlinx.serialization.Serializable
import java.time.Duration

@Serializable
data class VideoAcquisitionData(val video: FileData?,
                                val framesElapsedDuration: List<@Serializable(with = DurationSerializer::class) Duration>,
): AcquisitionData
