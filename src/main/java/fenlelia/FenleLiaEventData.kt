/*
 * Serializable record of one dispatched flow step. Equality over all fields lets the event set
 * collapse exact duplicates.
 */
package fenlelia

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import ntp.NTPDateTime
import serializers.LocalDateTimeSerializer

@Serializable
data class FenleLiaEventData(
    val flowId: String,
    val event: FlowAction,
    val source: FenleLiaEventSource,
    @Serializable(with = LocalDateTimeSerializer::class)
    val timestamp: LocalDateTime,
    val ntpDateTime: NTPDateTime,
)
