/*
 * Serializable log record of an acquisition event, holding an optional value, its source, a local
 * timestamp and an NTP-based time.
 */
package app.evsatec

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ntp.NTPDateTime
import serializers.LocalDateTimeSerializer

/**
 * The explicit serial name keeps the serialized type name fixed, whatever the class's package.
 */
@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.logs.EvsaTecAcquisitionData")
data class EvsaTecAcquisitionData(
    val event: String,
    val value: String?,
    val source: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val timestamp: LocalDateTime,
    val ntpDateTime: NTPDateTime
)
