/*
 * Serializable acquisition payload holding an optional time of day, written under a fixed serial
 * name through LocalTimeSerializer; null shows as an empty field.
 */
package app.timepicker

import acquisition.AcquisitionData
import java.time.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalTimeSerializer

@Serializable
@SerialName("com.example.feature.acquisition.flow.time.TimeAcquisitionData")
data class TimeAcquisitionData(
    @Serializable(with = LocalTimeSerializer::class)
    val time: LocalTime?
) : AcquisitionData
