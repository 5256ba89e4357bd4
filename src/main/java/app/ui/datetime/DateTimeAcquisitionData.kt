/*
 * Serializable acquisition result that carries an optional combined date and time.
 */
package app.ui.datetime

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateTimeSerializer
import java.time.LocalDateTime

@Serializable
@SerialName("com.example.feature.acquisition.obbevio.flow.datetime.DateTimeAcquisitionData")
data class DateTimeAcquisitionData(
    @Serializable(with = LocalDateTimeSerializer::class)
    val dateTime: LocalDateTime?
): AcquisitionData
